package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tai.mengzhu.circle.adapter.RecordRowsTest.layout;
import static tai.mengzhu.circle.adapter.RecordRowsTest.rows;
import static tai.mengzhu.circle.adapter.RecordRowsTest.text;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import app.selection.SelectionGroup;
import lib.media.picker.TintIds;
import lib.media.picker.ViewIds;
import lib.media.picker.model.MediaConfig;
import lib.media.picker.model.MediaItem;

/** The media rows as MediaAdapter binds them, their selection rules, and SelectionGroup. */
@RunWith(RobolectricTestRunner.class)
public class MediaPartTest {

    private static final long TIME = new GregorianCalendar(2026, 11, 16, 12, 0).getTimeInMillis();

    private final MediaItem a = photo("a");
    private final MediaItem b = photo("b");
    private final MediaItem c = photo("c");
    private int full;
    private MediaItem previewed;

    private final MediaListener listener = new MediaListener() {
        @Override
        public void onPreview(ImageView imageView, MediaItem item) {
            previewed = item;
        }

        @Override
        public void onMaxCountReached() {
            full++;
        }
    };

    private static MediaItem photo(String name) {
        return new MediaItem(1, "/sdcard/" + name + ".jpg", name, 0, 1080, 1920, TIME, 2048);
    }

    private MediaAdapter adapter(boolean preview, boolean number, int maxCount) {
        return new MediaAdapter(new MediaConfig(TintIds.defaultTint, false, preview, number, maxCount), listener);
    }

    private static void tap(RecyclerView rv, int row, int id) {
        rv.getChildAt(row).findViewById(id).performClick();
        layout(rv);
    }

    private static boolean checked(RecyclerView rv, int row) {
        return ((CheckBox) rv.getChildAt(row).findViewById(ViewIds.checkBox)).isChecked();
    }

    @Test
    public void rowShowsTitleInfoAndSelection() {
        MediaItem clip = new MediaItem(2, "/sdcard/clip.mp4", "clip", 15, 0, 0, TIME, 4096);
        MediaAdapter adapter = adapter(true, true, 9);
        adapter.getSelectedItems().add(clip);
        RecyclerView rv = rows(adapter, a, clip);
        assertEquals("a", text(rv, 0, ViewIds.tvTitle));
        assertEquals("1080x1920\t\t2026.12.16\t\t2048", text(rv, 0, ViewIds.tvInfo));
        assertEquals("15\t\t2026.12.16\t\t4096", text(rv, 1, ViewIds.tvInfo));
        assertEquals("", text(rv, 0, ViewIds.tvNumOval));
        assertEquals("1", text(rv, 1, ViewIds.tvNumOval));
        assertTrue(checked(rv, 1));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(ViewIds.checkBox).getVisibility());
        rv.getChildAt(0).findViewById(ViewIds.layoutRoot).performClick();
        assertEquals(a, previewed);
    }

    @Test
    public void darkThemeAndTheType3MarkerUseTheFixedColours() {
        MediaItem song = new MediaItem(3, "/sdcard/song.mp3", "song", 200, 0, 0, TIME, 512);
        MediaAdapter adapter = new MediaAdapter(new MediaConfig(TintIds.defaultTint, true, true, true, 9), listener);
        RecyclerView rv = rows(adapter, song);
        View row = rv.getChildAt(0);
        assertEquals(Color.WHITE, ((TextView) row.findViewById(ViewIds.tvTitle)).getCurrentTextColor());
        assertEquals(0xFF4CAF50, ((ColorDrawable) row.findViewById(ViewIds.tvNumOval).getBackground()).getColor());
        ImageView marker = row.findViewById(ViewIds.ivSelect);
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(0xFFCCCCCC, ((ColorDrawable) marker.getDrawable()).getColor());
        assertEquals("200\t\t2026.12.16\t\t512", text(rv, 0, ViewIds.tvInfo));
    }

    @Test
    public void photoBoundOntoAType3RowDropsItsMarkerAndTint() {
        MediaItem song = new MediaItem(3, "/sdcard/song.mp3", "song", 200, 0, 0, TIME, 512);
        MediaAdapter adapter = new MediaAdapter(new MediaConfig(app.colors.ColorIds.colorChecked, false, true, true, 9), listener);
        RecyclerView rv = rows(adapter, song);
        adapter.setList(new ArrayList<>(Arrays.asList(a)));
        layout(rv);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(ViewIds.ivSelect).getVisibility());
        assertEquals(null, ((ImageView) rv.getChildAt(0).findViewById(ViewIds.ivImage)).getColorFilter());
    }

    @Test
    public void numbersFollowTheSelectionOrderAndCloseUpOnRemoval() {
        MediaAdapter adapter = adapter(true, true, 9);
        RecyclerView rv = rows(adapter, a, b, c);
        tap(rv, 0, ViewIds.tvNumOval);
        tap(rv, 2, ViewIds.tvNumOval);
        assertEquals("1", text(rv, 0, ViewIds.tvNumOval));
        assertEquals("2", text(rv, 2, ViewIds.tvNumOval));
        tap(rv, 0, ViewIds.tvNumOval);
        assertEquals("", text(rv, 0, ViewIds.tvNumOval));
        assertEquals("1", text(rv, 2, ViewIds.tvNumOval));
        assertEquals(Arrays.asList(c), adapter.getSelectedItems());
    }

    @Test
    public void checkBoxesAndRowTapsToggleTheSelection() {
        MediaAdapter boxes = adapter(true, false, 9);
        RecyclerView rv = rows(boxes, a, b);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(ViewIds.checkBox).getVisibility());
        tap(rv, 1, ViewIds.checkBoxFrame);
        assertTrue(checked(rv, 1));
        assertEquals(Arrays.asList(b), boxes.getSelectedItems());
        tap(rv, 1, ViewIds.checkBoxFrame);
        assertFalse(checked(rv, 1));
        assertTrue(boxes.getSelectedItems().isEmpty());

        MediaAdapter rowTaps = adapter(false, false, 9);
        rv = rows(rowTaps, a, b);
        tap(rv, 0, ViewIds.layoutRoot);
        assertTrue(checked(rv, 0));
        tap(rv, 0, ViewIds.layoutRoot);
        assertFalse(checked(rv, 0));
        assertTrue(rowTaps.getSelectedItems().isEmpty());
        assertEquals(null, previewed);
    }

    @Test
    public void aFullSelectionIsRefusedButOneOfOneIsReplaced() {
        MediaAdapter two = adapter(true, true, 2);
        RecyclerView rv = rows(two, a, b, c);
        tap(rv, 0, ViewIds.tvNumOval);
        tap(rv, 1, ViewIds.tvNumOval);
        tap(rv, 2, ViewIds.tvNumOval);
        assertEquals(1, full);
        assertEquals(Arrays.asList(a, b), two.getSelectedItems());
        assertEquals("", text(rv, 2, ViewIds.tvNumOval));

        MediaAdapter one = adapter(false, false, 1);
        rv = rows(one, a, b);
        tap(rv, 0, ViewIds.layoutRoot);
        tap(rv, 1, ViewIds.layoutRoot);
        assertEquals(1, full);
        assertEquals(Arrays.asList(b), one.getSelectedItems());
        assertFalse(checked(rv, 0));
        assertTrue(checked(rv, 1));
    }

    @Test
    public void selectionGroupCopiesItsItemsAndReadsTheirPaths() {
        SelectionGroup group = new SelectionGroup(1);
        assertFalse(group.isLoaded());
        group.setItems(new ArrayList<>());
        assertTrue(group.isLoaded());
        assertTrue(group.getNames().isEmpty());

        ArrayList<MediaItem> data = new ArrayList<>(Arrays.asList(a, b));
        group.setItems(data);
        data.clear();
        List<String> names = group.getNames();
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), names);
        assertEquals("/sdcard/a.jpg", group.getFirstName());
    }
}
