package com.branovia.m.spoken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.branovia.m.AppTest;
import com.branovia.m.R;
import com.branovia.m.index.IndexInfoAty;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SpokenHomeTest extends AppTest {

    /** The home's "forcast" tile opens the forecast: ranking, city markers on their cities. */
    @Test
    public void forecastHomeShowsRankingAndCityMarkers() {
        login("13800000001", "study123");
        open(IndexInfoAty.class);
        host.tap("rl_01");
        String texts = host.texts();
        assertTrue(texts, texts.contains("tv_spoken_username: 李四") && texts.contains("tv_spoken_count: 3条"));
        MapView map = (MapView) host.find("map");
        // the camera looks at north China: Beijing's marker is on screen, at Beijing's latitude
        Marker beijing = map.getMap().getMapScreenMarkers().get(0);
        assertEquals("北京", beijing.getTitle());
        assertEquals(39.904, beijing.getPosition().latitude, 0.001);

        Point point = map.getMap().getProjection().toScreenLocation(beijing.getPosition());
        host.touch(map, point.x, point.y);
        int pinHalf = BitmapFactory.decodeResource(map.getResources(), R.drawable.red_pin_lift).getHeight() / 2;
        host.touch(map, point.x, point.y - pinHalf - 2);
        host.settle();
        assertTrue(host.current() instanceof SiteTopicsAty);
        assertTrue(host.texts(), host.texts().contains("北京考场回忆"));
    }

    /** A ranked speaker's profile plays a recording; my recordings show who liked them. */
    @Test
    public void speakerProfilePlaysAndMyRecordingsShowLikes() {
        login("13800000001", "study123");
        open(SpokenAty.class);
        ((ViewGroup) host.find("ll_spoken_top_list")).getChildAt(1).performClick();
        host.settle();
        assertTrue(host.current() instanceof TopListDetail);
        String texts = host.texts();
        assertTrue(texts, texts.contains("tvUsername: 李四") && texts.contains("tvTitle: Where is your hometown?"));
        // the device's player: every recording plays for 20 seconds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        host.tap("holderOfBubble");
        assertTrue(host.find("v_spoken_bubble_anim").getBackground() instanceof AnimationDrawable);

        // My tab's "myaudio" entry: who liked my recording, "+1" new only the first time
        open(MySpokenList.class);
        texts = host.texts();
        assertTrue(texts, texts.contains("tvStarOfPeople: 李四") && texts.contains("tvAcc: +1"));
        host.back();
        open(MySpokenList.class);
        assertTrue(host.texts(), !host.texts().contains("+1"));
    }
}
