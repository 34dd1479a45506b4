/*
 * Robolectric tests that bind rows the way a RecyclerView does: the item type for a position, then
 * createViewHolder with that type, then bindViewHolder. The multi-type case checks that each row
 * is inflated from its own type's layout. The single-layout case checks that every row uses the
 * one layout. Each convert call records "item@layout", and the tests compare that list with the
 * expected bind order.
 */
package com.dorridex.android.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.FrameLayout;

import com.ls.dsyh.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiItemTypeAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    /** As the session list: text rows and placeholder rows, told apart by the item's class. */
    private static class RowsAdapter extends MultiItemTypeAdapter<Serializable> {
        final List<String> bound = new ArrayList<>();

        RowsAdapter(Context context, List<Serializable> data) {
            super(context, data, new MultiItemTypeSupport<Serializable>() {
                @Override
                public int getLayoutId(int itemType) {
                    // Type 0 uses item_emoji; every other type uses layout_emoji.
                    return itemType == 0 ? R.layout.item_emoji : R.layout.layout_emoji;
                }

                @Override
                public int getItemViewType(int position, Serializable item) {
                    // Strings are type 0 and anything else is type 1, so the Integer 7 is type 1.
                    return item instanceof String ? 0 : 1;
                }
            });
        }

        @Override
        public void convert(ViewHolder holder, Serializable item) {
            // Records which of the two layouts the holder was created from, alongside the item.
            bound.add(item + "@" + (holder.getLayoutId() == R.layout.item_emoji ? "emoji" : "grid"));
        }
    }

    private ViewHolder bind(MultiItemTypeAdapter<?> adapter, int position) {
        ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void eachRowIsInflatedFromItsTypesLayoutAndBoundToItsItem() {
        RowsAdapter adapter = new RowsAdapter(context, Arrays.<Serializable>asList("a", 7, "b"));
        assertEquals(3, adapter.getItemCount());

        // Position 1 is bound first, so the recorded list follows the order of the bind calls, not
        // the order of the positions.
        ViewHolder grid = bind(adapter, 1);
        bind(adapter, 0);
        bind(adapter, 2);

        // gridview exists only in the type-1 layout, so finding it shows that the holder came from
        // layout_emoji.
        assertNotNull(grid.getView(R.id.gridview));
        assertEquals(Arrays.asList("7@grid", "a@emoji", "b@emoji"), adapter.bound);
    }

    @Test
    public void singleLayoutAdapterBindsEveryItemWithThatLayout() {
        final List<String> bound = new ArrayList<>();
        CommonAdapter<String> adapter = new CommonAdapter<String>(context, R.layout.item_emoji, Arrays.asList("x", "y")) {
            @Override
            public void convert(ViewHolder holder, String item) {
                // Looking up imgEmoji also checks that the view was inflated from item_emoji.
                holder.setImageResource(R.id.imgEmoji, R.drawable.emoji_01);
                bound.add(item + "@" + holder.getLayoutId());
            }
        };
        bind(adapter, 0);
        bind(adapter, 1);
        // Both items were bound with the adapter's single layout id.
        assertEquals(Arrays.asList("x@" + R.layout.item_emoji, "y@" + R.layout.item_emoji), bound);
    }
}
