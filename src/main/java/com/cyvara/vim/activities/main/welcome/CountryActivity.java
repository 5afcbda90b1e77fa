/*
 * Shows the countries from a bundled JSON asset in a list with a fast scroller and a live search
 * box. The full list is loaded once into the countries field and is not changed afterwards. Each
 * edit of the search text builds a new filtered list from it, so deleting letters brings countries
 * back. The static loader is also used by the welcome screen to look up dial codes.
 */
package com.cyvara.vim.activities.main.welcome;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cyvara.vim.R;
import com.cyvara.vim.adapters.recyclerView.CountriesAdapter;
import com.cyvara.vim.models.CountriesModel;
import com.cyvara.vim.ui.RecyclerViewFastScroller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Country picker: the countries with a search field and a fast scroller; a tap on a country gives
 * its countryIso and countryName back as the result.
 */
public class CountryActivity extends AppCompatActivity {

    /**
     * The full, unfiltered list; every filter pass starts from it.
     */
    private List<CountriesModel> countries;
    private CountriesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        countries = loadCountries(this);
        adapter = new CountriesAdapter(this);
        // A copy is passed, so later changes to the adapter's list cannot reach the countries
        // field.
        adapter.setCountries(new ArrayList<>(countries));
        RecyclerView countriesList = findViewById(R.id.countriesList);
        countriesList.setLayoutManager(new LinearLayoutManager(this));
        countriesList.setAdapter(adapter);
        RecyclerViewFastScroller fastScroller = findViewById(R.id.fastScroller);
        fastScroller.setRecyclerView(countriesList);
        EditText countriesSearch = findViewById(R.id.countriesSearch);
        countriesSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that stray spaces don't hide matches. An empty search matches every
                // country, since every name contains the empty string.
                filter(s.toString().trim());
            }
        });
    }

    /**
     * Keeps the countries whose name holds the text, whatever its case, and highlights it.
     */
    private void filter(String text) {
        List<CountriesModel> filtered = new ArrayList<>();
        for (CountriesModel country : countries) {
            // Both sides are lower-cased, so "fra" matches "France".
            if (country.getName().toLowerCase().contains(text.toLowerCase())) {
                filtered.add(country);
            }
        }
        // When there is no search text, null rather than an empty string is passed as the
        // highlight.
        adapter.setFilter(text.isEmpty() ? null : text);
        adapter.updateCountries(filtered);
    }

    /**
     * The countries of the data file, sorted by name.
     */
    public static List<CountriesModel> loadCountries(Context context) {
        // Read as UTF-8 so that names with accents decode correctly; the reader and the asset
        // stream close when the block ends.
        try (Reader reader = new InputStreamReader(context.getAssets().open("countries.json"), "UTF-8")) {
            return new Gson().fromJson(reader, new TypeToken<List<CountriesModel>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so callers need no
            // catch and the screen fails at once.
            throw new IllegalStateException(e);
        }
    }
}
