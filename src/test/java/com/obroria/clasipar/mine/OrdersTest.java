/*
 * Tests making an ad outstanding, which creates an order and leads to its payment methods, plus
 * the My orders list, an order's detail and cancelling. Each test seeds a user, ads and orders
 * through Seed, opens screens from the drawer, the My ads switch or the ad-published screen, and
 * follows each started activity with AppRunner.follow. Order and ad state is also changed through
 * Seed.call while a screen is open, to check the refusal messages the screens show.
 */
package com.obroria.clasipar.mine;

import static com.obroria.clasipar.mine.MyAdsTest.open;
import static com.obroria.clasipar.mine.MyAdsTest.openMyAds;
import static com.obroria.clasipar.mine.MyAdsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.clasipar.AppRunner;
import com.obroria.clasipar.R;
import com.obroria.clasipar.model.PostAd;
import com.obroria.clasipar.ui.activities.adPublished.AdPublishedActivity;
import com.obroria.clasipar.ui.activities.detailOrder.DetailOrderActivity;
import com.obroria.clasipar.ui.activities.main.MainActivity;
import com.obroria.clasipar.ui.activities.selectOutstandingType.SelectOutstandingTypeActivity;
import com.obroria.clasipar.ui.activities.selectPaymentMethod.SelectPaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Making an ad outstanding (an order and its payment methods), My orders, an order's detail and
 * cancelling it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * The outstand switch of an ordinary ad opens the item list; picking one creates a pending
     * order and opens the payment screen.
     */
    @Test
    public void switchInMyAdsOrdersAnItemAndShowsThePaymentMethods() throws Exception {
        Seed user = Seed.user();
        user.ad("Cámara réflex");
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = openMyAds(main, 1);

        row(list, "Cámara réflex").findViewById(R.id.switch_outstand).performClick();
        Activity outstanding = AppRunner.follow(main);
        assertTrue(outstanding instanceof SelectOutstandingTypeActivity);
        RecyclerView items = (RecyclerView) outstanding.findViewById(R.id.recycler_view);
        // Three items are offered for this ad, with the prices 35000 and 100000 among them and no
        // premium item.
        AppRunner.waitUntil(() -> items.getAdapter().getItemCount() == 3 && items.getChildCount() == 3);
        String shown = AppRunner.texts(items);
        assertTrue(shown, shown.contains("Destacado 7 días") && shown.contains("35000") && shown.contains("100000"));
        assertFalse(shown, shown.contains("Premium"));

        row(items, "Destacado 30 días").findViewById(R.id.container).performClick();
        // The item screen finishes itself after the choice, so follow is called only once it is
        // finishing.
        AppRunner.waitUntil(outstanding::isFinishing);
        Activity payment = AppRunner.follow(outstanding);
        assertTrue(payment instanceof SelectPaymentMethodActivity);
        ViewGroup methods = (ViewGroup) payment.findViewById(R.id.payment_methods_container);
        // Waits for the three payment methods to be laid out in the container.
        AppRunner.waitUntil(() -> methods.getChildCount() == 3);
        String page = AppRunner.texts(payment);
        assertTrue(page, page.contains("Tarjeta de crédito") && page.contains("Boca de cobranza"));
        String orders = user.call("GET", "users/orders/page/1", null);
        // The order exists on the server before any payment, named after the item with the ad
        // title in brackets, in pending status.
        assertTrue(orders, orders.contains("Destacado 30 días (Cámara réflex)") && orders.contains("Pendiente"));
        int orderId = payment.getIntent().getIntExtra("ITEM_EXTRA", 0);
        // The payment screen gets the order id in ITEM_EXTRA and must show it after "Orden Nº"; 0
        // would mean the extra was absent.
        assertTrue(page, page.contains("Orden Nº " + orderId));
    }

    /**
     * The ad-published screen, started directly with a posted ad, offers the same items; its
     * category item costs 60000.
     */
    @Test
    public void adPublishedScreenOrdersAnItemForThePostedAdAndItsCategory() throws Exception {
        Seed user = Seed.user();
        PostAd posted = user.postAd("Escritorio de roble", 800000);
        AppRunner.launchToHome(user.email, user.password);
        Activity published = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), AdPublishedActivity.class)
                .putExtra("AD_EXTRA", posted));
        published.findViewById(R.id.highlight_ad_btn).performClick();
        Activity outstanding = AppRunner.follow(published);
        RecyclerView items = (RecyclerView) outstanding.findViewById(R.id.recycler_view);
        // Waits only for the three laid-out children, which row needs.
        AppRunner.waitUntil(() -> items.getChildCount() == 3);

        row(items, "Destacado en su categoría").findViewById(R.id.container).performClick();
        AppRunner.waitUntil(outstanding::isFinishing);
        assertTrue(AppRunner.follow(outstanding) instanceof SelectPaymentMethodActivity);
        String orders = user.call("GET", "users/orders/page/1", null);
        assertTrue(orders, orders.contains("Destacado en su categoría (Escritorio de roble)") && orders.contains("60000"));
    }

    /**
     * One pending and one cancelled order for the same ad must show in different colours, and the
     * pending one's detail shows its plan, prices, buyer and status.
     */
    @Test
    public void myOrdersShowStatusColoursAndTheDetail() throws Exception {
        Seed user = Seed.user();
        int ad = user.ad("Televisor 50 pulgadas");
        int pending = user.order(ad, "1");
        // Both orders use item "1"; the second is cancelled through the API before login so the
        // list starts with both states.
        int cancelled = user.order(ad, "1");
        user.call("PUT", "orders/cancel", "{\"order_id\":" + cancelled + "}");
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = open(main, R.id.nav_orders, R.id.myOrdersLayout, R.id.recycler_view, 2);

        View pendingRow = orderRow(list, pending);
        assertEquals(ContextCompat.getColor(main, R.color.color_yellow), status(pendingRow).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(main, R.color.color_red), status(orderRow(list, cancelled)).getCurrentTextColor());
        // The row shows the raw price 35000, while the detail below formats it as "35.000" with a
        // dot between thousands.
        assertTrue(AppRunner.texts(pendingRow).contains("35000"));

        pendingRow.findViewById(R.id.container).performClick();
        Activity detail = AppRunner.follow(main);
        assertTrue(detail instanceof DetailOrderActivity);
        AppRunner.waitUntil(() -> "Destacado 7 días (Televisor 50 pulgadas)".equals(AppRunner.text(detail, R.id.txt_plan_premium)));
        assertEquals("35.000", AppRunner.text(detail, R.id.txt_total_price));
        assertEquals("35.000", AppRunner.text(detail, R.id.txt_subtotal_price));
        assertEquals("Mina Prueba", AppRunner.text(detail, R.id.txt_name));
        assertEquals(user.email, AppRunner.text(detail, R.id.txt_email));
        assertEquals("0991000111", AppRunner.text(detail, R.id.txt_phone));
        assertEquals("Pendiente", AppRunner.text(detail, R.id.txt_status_value));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel_order).getVisibility());
    }

    /**
     * After cancelling from the detail the screen closes with a toast, the row turns cancelled on
     * return, and opening it again offers no cancel button.
     */
    @Test
    public void cancellingAPendingOrderShowsItCancelledAndOffersNoCancelAgain() throws Exception {
        Seed user = Seed.user();
        int order = user.order(user.ad("Bicicleta fija"), "1");
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView list = open(main, R.id.nav_orders, R.id.myOrdersLayout, R.id.recycler_view, 1);

        orderRow(list, order).findViewById(R.id.container).performClick();
        Activity detail = AppRunner.follow(main);
        AppRunner.waitUntil(() -> "Pendiente".equals(AppRunner.text(detail, R.id.txt_status_value)));
        detail.findViewById(R.id.btn_cancel_order).performClick();
        // The detail finishes itself after a successful cancel, and the toast is read only after
        // that.
        AppRunner.waitUntil(() -> detail.isFinishing());
        assertEquals("Orden cancelada con éxito", ShadowToast.getTextOfLatestToast());

        AppRunner.comeBack(main);
        AppRunner.waitUntil(() -> "Cancelado".equals(AppRunner.text(orderRow(list, order), R.id.txt_status)));
        // The cancelled order stays in the list; only its status text and colour change.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(ContextCompat.getColor(main, R.color.color_red), status(orderRow(list, order)).getCurrentTextColor());

        orderRow(list, order).findViewById(R.id.container).performClick();
        Activity again = AppRunner.follow(main);
        AppRunner.waitUntil(() -> "Cancelado".equals(AppRunner.text(again, R.id.txt_status_value)));
        // The cancel button shows for a pending order and is gone once the order is cancelled.
        assertEquals(View.GONE, again.findViewById(R.id.btn_cancel_order).getVisibility());
    }

    /**
     * 26 orders fill one page of 24 and two more on the next; after cancelling one and coming
     * back, the list must start again from page one and page through to 26 again.
     */
    @Test
    public void myOrdersPageAgainAfterComingBackFromAnOrder() throws Exception {
        Seed user = Seed.user();
        int ad = user.ad("Horno eléctrico");
        for (int i = 0; i < 26; i++) {
            user.order(ad, "1");
        }
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        AppRunner.tapDrawer(main, R.id.nav_orders);
        AppRunner.waitUntil(() -> main.findViewById(R.id.myOrdersLayout) != null);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.myOrdersLayout).findViewById(R.id.recycler_view);
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        // Scrolls 200 pixels per check until the second page brings the count from 24 to 26.
        AppRunner.waitUntil(() -> { list.scrollBy(0, 200); return list.getAdapter().getItemCount() == 26; });
        list.scrollToPosition(25);
        AppRunner.waitUntil(() -> true);
        // Scrolling back to the top makes getChildAt(0) below the first order again.
        list.scrollToPosition(0);
        AppRunner.waitUntil(() -> true);

        list.getChildAt(0).findViewById(R.id.container).performClick();
        Activity detail = AppRunner.follow(main);
        AppRunner.waitUntil(() -> "Pendiente".equals(AppRunner.text(detail, R.id.txt_status_value)));
        detail.findViewById(R.id.btn_cancel_order).performClick();
        AppRunner.waitUntil(detail::isFinishing);
        AppRunner.comeBack(main);
        // On return the list holds the first page only, so its paging must have started over for
        // the second page to load again.
        AppRunner.waitUntil(() -> list.getAdapter().getItemCount() == 24);
        AppRunner.waitUntil(() -> { list.scrollBy(0, 200); return list.getAdapter().getItemCount() == 26; });
    }

    /**
     * Changes the server state while a screen is open, so each request gets a refusal that the
     * screen must show.
     */
    @Test
    public void serverRefusalsAreShownOnTheOutstandingAndOrderScreens() throws Exception {
        Seed user = Seed.user();
        int ad = user.ad("Aire acondicionado");
        int order = user.order(ad, "1");
        MainActivity main = AppRunner.launchToHome(user.email, user.password);
        RecyclerView ads = openMyAds(main, 1);

        // the ad removed meanwhile: no items are offered for it
        row(ads, "Aire acondicionado").findViewById(R.id.switch_outstand).performClick();
        // The intent is taken from the queue without starting the screen, so the ad can be deleted
        // before the screen loads its items.
        Intent outstand = shadowOf(main).getNextStartedActivity();
        user.call("DELETE", "ads/" + ad, null);
        Activity outstanding = AppRunner.start(outstand);
        AppRunner.waitUntil(() -> "The ad was not found.".equals(AppRunner.snackbar(outstanding)));
        // No item is loaded for the removed ad.
        assertEquals(0, ((RecyclerView) outstanding.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // the order cancelled meanwhile: the cancel is refused and the detail stays
        RecyclerView orders = open(main, R.id.nav_orders, R.id.myOrdersLayout, R.id.recycler_view, 1);
        orderRow(orders, order).findViewById(R.id.container).performClick();
        Activity detail = AppRunner.follow(main);
        AppRunner.waitUntil(() -> "Pendiente".equals(AppRunner.text(detail, R.id.txt_status_value)));
        // The order is cancelled on the server after the detail has shown it as pending, so the
        // button still shows and its request is refused.
        user.call("PUT", "orders/cancel", "{\"order_id\":" + order + "}");
        detail.findViewById(R.id.btn_cancel_order).performClick();
        AppRunner.waitUntil(() -> "Only a pending order can be cancelled.".equals(AppRunner.snackbar(detail)));
        // A refused cancel leaves the detail open, unlike the successful one.
        assertFalse(detail.isFinishing());
    }

    private static View orderRow(RecyclerView list, int orderId) {
        // Matches the order number text exactly against the id, scanning only laid-out rows, and
        // fails with the list's text when none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.text(list.getChildAt(i), R.id.txt_order_num).equals(String.valueOf(orderId))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no order " + orderId + " in\n" + AppRunner.texts(list));
    }

    private static TextView status(View row) {
        return (TextView) row.findViewById(R.id.txt_status);
    }
}
