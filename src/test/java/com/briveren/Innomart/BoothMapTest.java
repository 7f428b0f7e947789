/*
 * Checks the booth map and product screens, with native graphics so drawables really paint and can
 * be compared by pixel. Tests seed the shared BoothController singleton with current booths built
 * from JSON, open the map, and wait for images or server answers. They then tell current booths
 * from the rest by whether each view's final image is nearer its promotion or its plain picture.
 */
package com.briveren.Innomart;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briveren.Innomart.controller.BoothController;
import com.briveren.Innomart.model.BoothAlarm;
import com.briveren.Innomart.model.BoothDetail;
import com.briveren.Innomart.model.BoothEvent;
import com.briveren.Innomart.utility.ScreenUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoothMapTest extends AppTestCase {

    /**
     * Builds a BoothAlarm as Gson reads it: ids a1 and e1 give
     * {"is_clear":false,"boot_alarm":[{"booth_id":"a1"},{"booth_id":"e1"}]}, and no ids give an
     * empty list.
     */
    static BoothAlarm booths(String... ids) {
        StringBuilder json = new StringBuilder("{\"is_clear\":false,\"boot_alarm\":[");
        for (String id : ids) {
            // A comma goes before every entry except the first, which is recognised by the text
            // still ending in the opening bracket.
            json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"booth_id\":\"").append(id).append("\"}");
        }
        return new Gson().fromJson(json + "]}", BoothAlarm.class);
    }

    /** Mean difference of the view's image (the one it fades to) from the resource image, both drawn at the view's size. */
    static double distance(ImageView view, int resource) {
        int w = view.getWidth(), h = view.getHeight();
        Drawable image = view.getDrawable();
        // For a fading LayerDrawable the top layer is the target image, so the result does not
        // depend on how far the fade has run.
        if (image instanceof LayerDrawable) {
            image = ((LayerDrawable) image).getDrawable(((LayerDrawable) image).getNumberOfLayers() - 1);
        }
        Bitmap shown = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        image.setBounds(0, 0, w, h);
        image.draw(new Canvas(shown));
        Bitmap expected = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(view.getResources(), resource), w, h, true);
        double sum = 0;
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int a = shown.getPixel(x, y), b = expected.getPixel(x, y);
                // Shifts 0, 8 and 16 read blue, green and red, and alpha is left out; 0xFF102030
                // against 0xFF000000 adds 0x30+0x20+0x10 = 96.
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs((a >> shift & 0xff) - (b >> shift & 0xff));
                }
            }
        }
        // Results run from 0 for equal images to 765; tests here only compare two distances, never
        // a fixed threshold.
        return sum / (w * h);
    }

    /**
     * The first and last booth views both having images is taken as the sign that the map is
     * filled.
     */
    private static MapViewActivity openMap() throws Exception {
        final MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class).setup().visible().get();
        idleUntil(() -> ((ImageView) map.findViewById(R.id.app_lv_event_39)).getDrawable() != null
                && ((ImageView) map.findViewById(R.id.app_lv_event_1)).getDrawable() != null);
        idleUntil(() -> true);
        return map;
    }

    @Test
    public void mapPlacesEveryBoothAndShowsPromotionsOfTheCurrentBooths() throws Exception {
        // The singleton is shared across tests, so it is cleared before a1 becomes the only
        // current booth.
        BoothController.getInstance().clearBoothDetail();
        BoothController.getInstance().addBoothDetail(booths("a1"));
        MapViewActivity map = openMap();

        RelativeLayout.LayoutParams b1 = (RelativeLayout.LayoutParams) map.findViewById(R.id.app_lv_event_6).getLayoutParams();
        int half = map.getResources().getDimensionPixelSize(R.dimen.width_event) / 2;
        // Booth views are centred on their percentage position. With a 480-pixel screen and
        // 40-pixel views, 27*480/100 = 129 in integer arithmetic, and minus 20 that gives 109;
        // multiplying before dividing matches the expected value.
        assertEquals(27 * ScreenUtils.getInstance().getScreenWidth() / 100 - half, b1.leftMargin);
        assertEquals(50 * ScreenUtils.getInstance().getScreenHeight() / 100 - half, b1.topMargin);

        ImageView a1 = (ImageView) map.findViewById(R.id.app_lv_event_1);
        ImageView d8 = (ImageView) map.findViewById(R.id.app_lv_event_38);
        // a1 is current, so it should look more like its promotion than its plain image; d8 is
        // not, and d6's image serves as the control.
        assertTrue(distance(a1, R.mipmap.promotion_a1) < distance(a1, R.mipmap.booth_a1));
        assertTrue(distance(d8, R.mipmap.booth_d8) < distance(d8, R.mipmap.booth_d6));

        // d8 becomes current both in the controller and through a bus event; the wait ends once
        // its image has turned into d8's promotion.
        BoothController.getInstance().addBoothDetail(booths("d8"));
        EventBus.getDefault().post(booths("d8"));
        idleUntil(() -> distance(d8, R.mipmap.promotion_d8) < distance(d8, R.mipmap.promotion_d6));

        map.findViewById(R.id.app_iv_back).performClick();
        assertTrue(map.isFinishing());
    }

    @Test
    public void tappedBoothOpensItsProductsOrSaysWhyNot() throws Exception {
        MapViewActivity map = openMap();
        map.findViewById(R.id.app_lv_event_1).performClick();
        idleUntilAnswered(map);
        // assertOpened returns the starting intent, and its extra carries the booth as JSON.
        Intent products = assertOpened(map, ProductActivity.class);
        BoothDetail booth = new Gson().fromJson(products.getStringExtra(ProductActivity.BOOTH_DETAIL), BoothDetail.class);
        assertEquals("Green Coffee House", booth.getName());
        assertEquals(3, booth.getProducts().size());

        // Each case pairs a booth number with its expected message. The server is stopped only
        // before case 3, so that case must stay last, or later cases would also meet a stopped
        // server.
        String[][] cases = {{"25", "ร้านนี้ยังไม่มีสินค้า"}, {"2", "Booth not found."}, {"3", "Network has problem please check."}};
        for (String[] tap : cases) {
            if (tap[0].equals("3")) {
                server.stop();
            }
            // Dismissing the earlier dialog ties the message read afterwards to this tap.
            shownDialogDismissed();
            map.findViewById(map.getResources().getIdentifier("app_lv_event_" + tap[0], "id", map.getPackageName())).performClick();
            idleUntilAnswered(map);
            assertEquals(tap[1], shownMessage());
        }

        HttpServer noMessage = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        noMessage.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"true\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noMessage.start();
        // The test relies on pointing http.proxyPort at this server's port to send the next tap's
        // request here, where it gets a status-true answer with no data.
        System.setProperty("http.proxyPort", String.valueOf(noMessage.getAddress().getPort()));
        shownDialogDismissed();
        map.findViewById(R.id.app_lv_event_1).performClick();
        idleUntilAnswered(map);
        noMessage.stop(0);
        // That answer counts as a network problem and opens no screen.
        assertEquals("Network has problem please check.", shownMessage());
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    private static void shownDialogDismissed() {
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void productPagesShowEachProductAndTurnWithNextAndPrevious() throws Exception {
        MapViewActivity map = openMap();
        map.findViewById(R.id.app_lv_event_1).performClick();
        idleUntilAnswered(map);
        final ProductActivity activity = Robolectric.buildActivity(ProductActivity.class,
                assertOpened(map, ProductActivity.class)).setup().visible().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        final View next = activity.findViewById(R.id.app_iv_next), prev = activity.findViewById(R.id.app_iv_prev);
        assertEquals(3, pager.getAdapter().getCount());
        final View first = pager.getChildAt(0);
        assertEquals("Green Coffee House", ((TextView) first.findViewById(R.id.app_tv_booth_name)).getText().toString());
        assertEquals("Arabica beans 250 g", ((TextView) first.findViewById(R.id.app_tv_product_name)).getText().toString());
        assertEquals("Medium roast, 20% off during the fair", ((TextView) first.findViewById(R.id.app_tv_promotion)).getText().toString());
        idleUntil(() -> ((ImageView) first.findViewById(R.id.app_iv_booth)).getDrawable() != null);

        int[][] visible = {{View.VISIBLE, View.GONE}, {View.VISIBLE, View.VISIBLE}, {View.GONE, View.VISIBLE}};
        // Next is clicked on pages 0 and 1 and previous on page 2, so the loop ends on page 1; the
        // click after the loop returns to page 0, where previous hides again.
        for (int page = 0; page < 3; page++) {
            idleUntil(() -> true);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(visible[page][0], next.getVisibility());
            assertEquals(visible[page][1], prev.getVisibility());
            (page < 2 ? next : prev).performClick();
        }
        prev.performClick();
        idleUntil(() -> pager.getCurrentItem() == 0 && prev.getVisibility() == View.GONE);

        // ViewPager child order is not tied to page position, so the first product's page is found
        // by its product name.
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = (TextView) pager.getChildAt(i).findViewById(R.id.app_tv_product_name);
            if (name.getText().toString().equals("Arabica beans 250 g")) {
                pager.getChildAt(i).findViewById(R.id.app_iv_back).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void boothListsPairIdsWithPositionsAndKeepTheCurrentBooths() {
        List<BoothEvent> all = BoothController.getInstance().getAllBooth();
        assertEquals(39, all.size());
        assertEquals("d9", all.get(38).getBoothDetail().getBoothId());
        assertEquals(93, all.get(38).getBoothPosition().getPercentWidth());
        assertEquals(26, all.get(38).getBoothPosition().getPercentHeight());

        BoothController.getInstance().clearBoothDetail();
        BoothController.getInstance().addBoothDetail(booths("a1", "e1"));
        // Current booths keep adding order and duplicates: a1, e1, a1 gives three entries. e1, at
        // index 1, has no map position, so its position is null; the second a1 sits at 9 percent
        // width.
        BoothController.getInstance().addBoothDetail(booths("a1"));
        List<BoothEvent> current = BoothController.getInstance().getBoothCurrent();
        assertEquals(3, current.size());
        assertEquals(9, current.get(2).getBoothPosition().getPercentWidth());
        assertNull(current.get(1).getBoothPosition());
        BoothController.getInstance().clearBoothDetail();
        assertTrue(BoothController.getInstance().getBoothCurrent().isEmpty());
    }
}
