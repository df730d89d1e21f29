/*
 * Binds entities through each list adapter into a RecyclerView hosted in a plain Activity, then
 * reads the bound texts, visibilities and drawables. rows sets the adapter's list and lays out the
 * view at 1080 by 1920 so the row views exist. text reads one view from one row. A test that gives
 * an adapter a new list must call layout again before reading.
 */
package tai.mengzhu.circle.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.minyangsihai.gzyf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import tai.mengzhu.circle.entity.ArticleModel;
import tai.mengzhu.circle.entity.BreedingRecord;
import tai.mengzhu.circle.entity.ExpenseRecord;
import tai.mengzhu.circle.entity.Feed;
import tai.mengzhu.circle.entity.FeedingRecord;
import tai.mengzhu.circle.entity.IncomeRecord;
import tai.mengzhu.circle.entity.LambingRecord;
import tai.mengzhu.circle.entity.Sheep;

/** The list rows as the adapters bind them in a RecyclerView. */
@RunWith(RobolectricTestRunner.class)
public class RecordRowsTest {

    @SafeVarargs
    public static <T> RecyclerView rows(BaseQuickAdapter<T, ?> adapter, T... items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // The list is copied into an ArrayList, so the adapter gets a list it can change.
        adapter.setList(new ArrayList<>(Arrays.asList(items)));
        layout(rv);
        return rv;
    }

    /** Lays the rows out again, as after a change to the adapter. */
    public static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }

    public static String text(RecyclerView rv, int row, int id) {
        // The row index is a child index of the RecyclerView, so it works only for rows that fit
        // in the 1920-pixel layout.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * 2 alive of 3 is truncated to 66%. A record with no lambs shows 0% rather than dividing by
     * zero. Lambing rows hide the amount view.
     */
    @Test
    public void lambingRowShowsTruncatedSurvivalRateAndZeroWithoutLambs() {
        LambingRecord three = new LambingRecord();
        three.setLambCount(3);
        three.setAliveCount(2);
        LambingRecord none = new LambingRecord();
        RecyclerView rv = rows(new LambingRecordAdapter(), three, none);
        assertEquals("存活率 66%", text(rv, 0, R.id.tvTag));
        assertEquals("存活率 0%", text(rv, 1, R.id.tvTag));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tvAmount).getVisibility());
    }

    /**
     * Amounts show one decimal with a sign: 12.34 becomes -¥12.3 and 200 becomes +¥200.0.
     */
    @Test
    public void moneyRowsSignTheirAmounts() {
        ExpenseRecord expense = new ExpenseRecord();
        expense.setAmount(12.34);
        IncomeRecord income = new IncomeRecord();
        income.setAmount(200);
        assertEquals("-¥12.3", text(rows(new ExpenseRecordAdapter(), expense), 0, R.id.tvAmount));
        assertEquals("+¥200.0", text(rows(new IncomeRecordAdapter(), income), 0, R.id.tvAmount));
    }

    /**
     * With no group the row reads 全群, and an unset type leaves the 类型： label with nothing after
     * it.
     */
    @Test
    public void feedingRowWithoutGroupIsTheWholeFlock() {
        FeedingRecord r = new FeedingRecord();
        r.setFeedName("玉米");
        r.setAmount("20");
        r.setUnit("kg");
        RecyclerView rv = rows(new FeedingRecordAdapter(), r);
        assertEquals("玉米 · 20kg", text(rv, 0, R.id.tvTitle));
        assertEquals("分组：全群  类型：", text(rv, 0, R.id.tvSub));
    }

    /**
     * Rows go in this order: 死亡 and 母, 已售 and 公, then both null. A null status shows as 在养 in
     * green with the plain status tag. The null sheep also shows 未填写 for info and 未分组 for group.
     */
    @Test
    public void sheepRowStatusAndAvatarFollowStatusAndGender() {
        RecyclerView rv = rows(new SheepAdapter(), sheep("死亡", "母"), sheep("已售", "公"), sheep(null, null));
        String[] status = {"死亡", "已售", "在养"};
        int[] colors = {0xFFF44336, 0xFF999999, 0xFF4CAF50};
        int[] tags = {R.drawable.bg_tag_status_red, R.drawable.bg_tag_status_gray, R.drawable.bg_tag_status};
        int[] avatars = {R.drawable.bg_icon_red, R.drawable.bg_icon_blue, R.drawable.bg_icon_orange};
        for (int i = 0; i < 3; i++) {
            TextView tvStatus = rv.getChildAt(i).findViewById(R.id.tvStatus);
            assertEquals(status[i], tvStatus.getText().toString());
            assertEquals(colors[i], tvStatus.getCurrentTextColor());
            assertEquals(tags[i], shadowOf(tvStatus.getBackground()).getCreatedFromResId());
            View avatar = rv.getChildAt(i).findViewById(R.id.ivAvatar);
            assertEquals(avatars[i], shadowOf(avatar.getBackground()).getCreatedFromResId());
        }
        assertEquals("未填写", text(rv, 2, R.id.tvInfo));
        assertEquals("未分组", text(rv, 2, R.id.tvGroup));
    }

    private static Sheep sheep(String status, String gender) {
        Sheep s = new Sheep();
        s.setStatus(status);
        s.setGender(gender);
        return s;
    }

    @Test
    public void feedRowHidesTagWithoutSupplier() {
        Feed plain = new Feed();
        plain.setStock("50");
        plain.setUnit("kg");
        plain.setPrice(3.5);
        RecyclerView rv = rows(new FeedAdapter(), plain);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.tvTag).getVisibility());
        assertEquals("¥3.5/kg", text(rv, 0, R.id.tvAmount));
    }

    /**
     * The first bind hides the tag on a feed with no supplier. The new list puts a supplied feed
     * at row 0, and the tag must become visible again on the reused row view.
     */
    @Test
    public void feedRowShowsSupplierOfFeedMovedOntoRowThatHadNone() {
        FeedAdapter adapter = new FeedAdapter();
        RecyclerView rv = rows(adapter, new Feed());
        Feed supplied = new Feed();
        supplied.setSupplier("北山草业");
        adapter.setList(new ArrayList<>(Arrays.asList(supplied, new Feed())));
        layout(rv);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.tvTag).getVisibility());
        assertEquals("北山草业", text(rv, 0, R.id.tvTag));
    }

    @Test
    public void articleRowShowsTitleAndLoadsImageWithPlaceholder() {
        ArticleModel article = new ArticleModel();
        article.title = "春季驱虫要点";
        article.img = "/sdcard/none.jpg";
        RecyclerView rv = rows(new ArticleAdapter(), article);
        // Idling the main looper lets the image request posted for the missing file finish,
        // leaving the placeholder ic_launcher on the view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("春季驱虫要点", text(rv, 0, R.id.title));
        ImageView img = rv.getChildAt(0).findViewById(R.id.img);
        assertEquals(R.mipmap.ic_launcher, shadowOf(img.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void breedingRowFillsUnsetFields() {
        // An empty breeding record shows 待确认 as its status and 未设置 for the method and due date.
        RecyclerView rv = rows(new BreedingRecordAdapter(), new BreedingRecord());
        assertEquals("待确认", text(rv, 0, R.id.tvTag));
        assertEquals("配种方式：未设置  预产期：未设置", text(rv, 0, R.id.tvSub));
    }
}
