/*
 * Serves a pay config with payment open, two plans where only the first carries deleteLine, and a
 * trial that begins now. It then runs the shared app start from VipGateTest, opens the purchase
 * screen and reads the paint flags of both plan descriptions.
 */
package app.note.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;
import com.galtetix.notelist.StartApp;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInAdmin;

/**
 * The purchase page's plan rows (PayExecuteActivity): each description keeps its anti-aliased text, and only a plan
 * marked deleteLine is struck through. Its own class: a second app start in one JVM fails its requests (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class PurchasePlanRowsTest {
    /**
     * Masking with both flags isolates the two bits under test from any other paint flags the rows
     * set. The year row must show exactly both bits, and the month row only anti-aliasing.
     */
    private static final int FLAGS = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;

    @Test
    public void planDescriptionsStayAntiAliasedAndOnlyTheMarkedOneIsStruckThrough() throws Exception {
        StartApp.startServer();
        StandInAdmin.doc("payConfig", "{\"open\":true,\"payTypeList\":[\"Ali\"],\"buyInfo\":{\"bannerList\":[\"vip.png\"]}}");
        StandInAdmin.doc("goPay", "{\"vipTypes\":[{\"title\":\"Year\",\"price\":\"68\",\"vipTypeNum\":\"12\",\"description\":\"was 98\",\"deleteLine\":true},"
                + "{\"title\":\"Month\",\"price\":\"8\",\"vipTypeNum\":\"1\",\"description\":\"monthly\"}]}");
        // The start time is in seconds and the length is one day, so the trial is active for the
        // whole test; agreeAndStart waits until trial mode is reported.
        StandInAdmin.doc("operationModel", "{\"operatingModel\":\"trial\",\"experienceStartTime\":" + System.currentTimeMillis() / 1000
                + ",\"experienceTime\":86400}");
        VipGateTest.agreeAndStart();

        // visible() attaches the window so the RecyclerView lays out its rows, which lets
        // getChildAt reach the first two.
        PayExecuteActivity pay = Robolectric.buildActivity(PayExecuteActivity.class).setup().visible().get();
        RecyclerView plans = pay.findViewById(R.id.qnet_pay_recycler_view);
        TextView year = plans.getChildAt(0).findViewById(R.id.qnet_vip_describe);
        TextView month = plans.getChildAt(1).findViewById(R.id.qnet_vip_describe);
        assertEquals(FLAGS, year.getPaintFlags() & FLAGS);
        assertEquals(Paint.ANTI_ALIAS_FLAG, month.getPaintFlags() & FLAGS);
    }
}
