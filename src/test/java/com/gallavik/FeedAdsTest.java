/*
 * Sets up two ad spots of the same feed native kind, A with three uiStyles and B with two. It
 * sends A three times and then B, and checks that no show error is logged.
 */
package com.gallavik;

import static com.gallavik.AppDriver.logged;
import static org.junit.Assert.assertEquals;

import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(FreshApp.class)
public class FeedAdsTest {

    @Test
    public void feedNativeSpotWithFewerStylesThanTheLastStillShows() {
        AppDriver app = new AppDriver();
        // The two entries differ only in their uiStyles lists, so B carries fewer styles than the
        // spot sent before it.
        SPUtils.put("plan_config", "{\"点0\":{\"埋点\":\"A\",\"执行\":\"自渲染信息流\",\"uiStyles\":\"black,pink,yellow\"},"
                + "\"点1\":{\"埋点\":\"B\",\"执行\":\"自渲染信息流\",\"uiStyles\":\"black,pink\"}}");
        app.startGame();
        for (String spot : new String[]{"A", "A", "A", "B"}) {   // the first finds no ad object yet
            XlabHelper.sendGameSpot(spot);
            app.advance(1);
        }
        assertEquals(0, logged("FeedNativeAdHelper.show.error"));
        assertEquals(3, logged("FeedNativeAdHelper.load.error.e=Not Support"));
    }
}
