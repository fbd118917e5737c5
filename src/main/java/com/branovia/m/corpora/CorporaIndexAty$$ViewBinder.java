/*
 * Binds the ten view fields of the playback screen to views found by id in its layout, and later
 * releases them. bind must run after the content view is set, because every lookup goes through
 * the finder against the given source. unbind nulls the same fields in the same order.
 */
package com.branovia.m.corpora;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.branovia.m.R;

public class CorporaIndexAty$$ViewBinder<T extends com.branovia.m.corpora.CorporaIndexAty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local variable carries each found view into its cast; castView reports the quoted
        // field name if the view does not match the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.mainView, "field 'mainView'");
        target.mainView = finder.castView(view, R.id.mainView, "field 'mainView'");
        view = finder.findRequiredView(source, R.id.ivBg, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.ivBg, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.ivPlay, "field 'ivPlay'");
        target.ivPlay = finder.castView(view, R.id.ivPlay, "field 'ivPlay'");
        view = finder.findRequiredView(source, R.id.ivPause, "field 'ivPause'");
        target.ivPause = finder.castView(view, R.id.ivPause, "field 'ivPause'");
        // fl is the touch area that the activity registers for its play and pause clicks.
        view = finder.findRequiredView(source, R.id.fl, "field 'fl'");
        target.fl = finder.castView(view, R.id.fl, "field 'fl'");
        view = finder.findRequiredView(source, R.id.corporaTvNum, "field 'corporaTvNum'");
        target.corporaTvNum = finder.castView(view, R.id.corporaTvNum, "field 'corporaTvNum'");
        view = finder.findRequiredView(source, R.id.corporaIndexBt01, "field 'corporaIndexBt01'");
        target.corporaIndexBt01 = finder.castView(view, R.id.corporaIndexBt01, "field 'corporaIndexBt01'");
        view = finder.findRequiredView(source, R.id.corporaIndexBt02, "field 'corporaIndexBt02'");
        target.corporaIndexBt02 = finder.castView(view, R.id.corporaIndexBt02, "field 'corporaIndexBt02'");
        view = finder.findRequiredView(source, R.id.corporaIndexBt03, "field 'corporaIndexBt03'");
        target.corporaIndexBt03 = finder.castView(view, R.id.corporaIndexBt03, "field 'corporaIndexBt03'");
        view = finder.findRequiredView(source, R.id.corporaIndexLLRate, "field 'corporaIndexLLRate'");
        target.corporaIndexLLRate = finder.castView(view, R.id.corporaIndexLLRate, "field 'corporaIndexLLRate'");
    }

    @Override
    public void unbind(T target) {
        // After this the activity holds no reference to these views, so any code that reaches
        // these fields after unbinding sees null.
        target.mainView = null;
        target.ivBg = null;
        target.ivPlay = null;
        target.ivPause = null;
        target.fl = null;
        target.corporaTvNum = null;
        target.corporaIndexBt01 = null;
        target.corporaIndexBt02 = null;
        target.corporaIndexBt03 = null;
        target.corporaIndexLLRate = null;
    }
}
