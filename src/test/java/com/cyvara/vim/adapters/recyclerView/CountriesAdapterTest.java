/*
 * Checks the country list adapter under Robolectric against the country list the welcome screen
 * loads. The tests cover how a typed filter is marked inside a bound name, how the shown list is
 * changed in place toward a new one, and what bubble text each position gives. Each test starts
 * from a fresh activity, list and adapter built in setUp, and works on the first few loaded
 * countries.
 */
package com.cyvara.vim.adapters.recyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;

import com.cyvara.vim.activities.main.welcome.CountryActivity;
import com.cyvara.vim.models.CountriesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountriesAdapterTest {

    private Activity activity;
    private List<CountriesModel> all;
    private CountriesAdapter adapter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // loadCountries gives the full list in its stored order, and the tests index into it, so
        // they depend on that order, for example on Afghanistan coming first.
        all = CountryActivity.loadCountries(activity);
        adapter = new CountriesAdapter(activity);
    }

    @Test
    public void theFilterIsHighlightedWhateverItsCase() {
        adapter.setCountries(new ArrayList<>(all.subList(0, 3)));
        // The filter is upper case while the names are not, so any mark at all shows that matching
        // ignores case.
        adapter.setFilter("HAN");
        CountriesAdapter.CountriesViewHolder holder =
                (CountriesAdapter.CountriesViewHolder) adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        Spanned name = (Spanned) holder.countryName.getText();
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals("Afghanistan", name.toString());
        // In "Afghanistan", "han" starts at index 3 (A0 f1 g2 h3), so the span covers [3, 6): the
        // three matched characters, with an exclusive end.
        assertEquals(3, name.getSpanStart(span));
        assertEquals(6, name.getSpanEnd(span));

        // The same holder is bound again, and the third country has no "han", so no span from the
        // first bind may remain.
        adapter.onBindViewHolder(holder, 2);
        name = (Spanned) holder.countryName.getText();
        assertEquals(0, name.getSpans(0, name.length(), ForegroundColorSpan.class).length);
    }

    @Test
    public void updateCountriesRemovesThenInsertsThenMovesInPlace() {
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("-" + start);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("+" + start);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                events.add(from + ">" + to);
            }
        });
        List<CountriesModel> shown = new ArrayList<>(all.subList(0, 4));
        adapter.setCountries(shown);
        List<CountriesModel> wanted = Arrays.asList(all.get(3), all.get(1), all.get(5));
        // Traced from shown [c0,c1,c2,c3] to wanted [c3,c1,c5]: c2 is removed at 2, then c0 at 0,
        // leaving [c1,c3]. Next c5 is inserted at 2, then c1 is moved from 0 to 1. Removals run
        // from the end back, so each reported index is still right when it is sent.
        adapter.updateCountries(wanted);
        // The list given to setCountries is the one changed, so it now equals wanted.
        assertEquals(wanted, shown);
        assertEquals(Arrays.asList("-2", "-0", "+2", "0>1"), events);
    }

    @Test
    public void theBubbleIsTheFirstLetterAndNothingPastTheEnd() {
        adapter.setCountries(new ArrayList<>(all.subList(0, 2)));
        assertEquals("A", adapter.getBubbleText(0));
        // Position 2 is one past the end of a two-item list, and it gives null instead of
        // throwing.
        assertNull(adapter.getBubbleText(2));
    }
}
