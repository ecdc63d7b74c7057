/*
 * Robolectric tests of FaqAdapter. It lists five fixed questions. Row 0's answer is the given
 * contact text, or a default customer-service text when that is empty. Each row opens and closes
 * its answer on click, with an arrow that flips between ic_zqsdk_sdk_down and ic_zqsdk_sdk_up.
 */
package com.quavizo.sdk.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavizo.sdk.utils.ResourceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaqAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View row(String contact, int position) {
        // Passing a null convertView makes the adapter inflate a new row on every call.
        return new FaqAdapter(activity, contact).getView(position, null, new FrameLayout(activity));
    }

    private <T extends View> T find(View row, String id) {
        // Ids are looked up by name at run time. An unknown name gives 0, so nothing is found and
        // callers get null.
        return row.findViewById(ResourceUtils.getResId(activity, "id", id));
    }

    private String text(View row, String id) {
        return ((TextView) find(row, id)).getText().toString();
    }

    private String state(View row) {
        ImageView arrow = find(row, "iv_arrow");
        // Joins the answer's visibility int with the arrow's drawable name, for example "8
        // ic_zqsdk_sdk_down" when collapsed, since View.GONE is 8.
        return find(row, "tv_content").getVisibility() + " " + activity.getResources().getResourceEntryName(shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void listsFiveQuestionsWithAnswers() {
        assertEquals(5, new FaqAdapter(activity, null).getCount());
        assertEquals("QQ 12345", text(row("QQ 12345", 0), "tv_content"));
        assertTrue(text(row("", 0), "tv_content").startsWith("客服-小艾"));
        View last = row(null, 4);
        assertEquals("网络加载异常，可能出现的原因？", text(last, "tv_title"));
        assertTrue(text(last, "tv_content").startsWith("(1)网络信号波动导致加载异常"));
    }

    @Test
    public void clickOpensThenClosesARow() {
        View row = row(null, 1);
        assertEquals(View.GONE + " ic_zqsdk_sdk_down", state(row));

        // The click goes to the view with id row. The second click must bring back exactly the
        // collapsed state.
        find(row, "row").performClick();
        assertEquals(View.VISIBLE + " ic_zqsdk_sdk_up", state(row));

        find(row, "row").performClick();
        assertEquals(View.GONE + " ic_zqsdk_sdk_down", state(row));
    }
}
