/*
 * Checks the service tab for both account kinds. A person sees the weather block plus the upload
 * and shop entries, and keeps the weather for the next open even with the server stopped. A unit
 * sees only the check-task entry.
 */
package com.solladex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solladex.app.R;
import com.solladex.app.ui.activity.CheckTaskListActivity;
import com.solladex.app.ui.activity.LowCartonListActivity;
import com.solladex.app.ui.fragment.ServiceFragment;

import org.junit.Test;

public class ServiceTabTest extends MainScreenTestCase {

    @Test
    public void aPersonSeesTheWeatherAndTheOtherServicesAndTheWeatherAgainOffline() {
        open("1001");
        View service = page(ServiceFragment.class);
        await(() -> "南昌市".equals(text(service, R.id.weaher_location)));
        assertEquals("26", text(service, R.id.tv_temper));
        assertEquals("晴", text(service, R.id.weather_tv));
        assertEquals("东南风≤3级", text(service, R.id.tv_win));
        assertEquals("湿度:58%", text(service, R.id.tv_humi));
        // The publish time must be a date and a whole hour with zero minutes and seconds, followed
        // by the suffix, so only the date and hour can vary between runs.
        assertTrue(text(service, R.id.tv_month).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:00:00发布"));
        // For a person the check-task entry is hidden.
        assertEquals(View.GONE, service.findViewById(R.id.server_check_layout).getVisibility());
        click(service.findViewById(R.id.upload_low_carton_layout));
        assertEquals(LowCartonListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        click(service.findViewById(R.id.other_shop_layout));
        assertEquals(pageUrl("MALL"), nextStartedActivity().getStringExtra("url"));

        // the next open shows the weather kept from this one, even with no server to ask
        server.stop();
        open("1001");
        View next = page(ServiceFragment.class);
        settle();
        // With the server stopped, the city and temperature can only come from what the first open
        // kept.
        assertEquals("南昌市", text(next, R.id.weaher_location));
        assertEquals("26", text(next, R.id.tv_temper));
    }

    @Test
    public void aUnitSeesTheCheckTasksInstead() {
        open("1102");
        View service = page(ServiceFragment.class);
        // For a unit the other-services block is hidden, the reverse of the person case above.
        assertEquals(View.GONE, service.findViewById(R.id.other_server_layout).getVisibility());
        click(service.findViewById(R.id.server_check_layout));
        assertEquals(CheckTaskListActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
