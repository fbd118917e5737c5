/*
 * Finds the nine buttons of SoundPoolTestAty by id, casts each into the matching target field, and
 * sets them all back to null on unbind.
 */
package com.branovia.m.corpora;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class SoundPoolTestAty$$ViewBinder<T extends SoundPoolTestAty> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is missing from source, so the layout must hold all
   * nine views; the quoted field name identifies the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.stop, "field 'stop'");
    target.stop = finder.castView(view, R.id.stop, "field 'stop'");
    view = finder.findRequiredView(source, R.id.one, "field 'one'");
    target.one = finder.castView(view, R.id.one, "field 'one'");
    view = finder.findRequiredView(source, R.id.two, "field 'two'");
    target.two = finder.castView(view, R.id.two, "field 'two'");
    view = finder.findRequiredView(source, R.id.three, "field 'three'");
    target.three = finder.castView(view, R.id.three, "field 'three'");
    view = finder.findRequiredView(source, R.id.four, "field 'four'");
    target.four = finder.castView(view, R.id.four, "field 'four'");
    view = finder.findRequiredView(source, R.id.five, "field 'five'");
    target.five = finder.castView(view, R.id.five, "field 'five'");
    view = finder.findRequiredView(source, R.id.six, "field 'six'");
    target.six = finder.castView(view, R.id.six, "field 'six'");
    view = finder.findRequiredView(source, R.id.downLoad, "field 'downLoad'");
    target.downLoad = finder.castView(view, R.id.downLoad, "field 'downLoad'");
  }

  /**
   * Unbinding clears every field set in bind, from play through downLoad, so the target keeps no
   * reference to any of the buttons.
   */
  @Override public void unbind(T target) {
    target.play = null;
    target.stop = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.downLoad = null;
  }
}
