/*
 * Lists countries with name and dial code, and colors and bolds the part of each name that matches
 * the current filter. It gives the fast scroller the first letter of a name as its bubble, and
 * returns the tapped country to the caller. setCountries and setFilter each rebind every row.
 * updateCountries changes the held list in place and reports each remove, insert and move, so the
 * RecyclerView can animate. A tap sets the activity's result to the country's code and name, then
 * finishes it.
 */
package com.cyvara.vim.adapters.recyclerView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvara.vim.R;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.models.CountriesModel;
import com.cyvara.vim.ui.RecyclerViewFastScroller;

import java.util.List;

public class CountriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements RecyclerViewFastScroller.BubbleTextGetter {

    /**
     * Held by reference: updateCountries changes this list in place, so the list given to
     * setCountries must allow remove and add, and its owner sees the changes.
     */
    List<CountriesModel> countries;
    Activity activity;

    private LayoutInflater inflater;
    /**
     * Null means no highlighting. Otherwise the first case-insensitive match in each name is
     * colored and bolded.
     */
    private String filter;

    public CountriesAdapter(Activity context) {
        activity = context;
        inflater = LayoutInflater.from(activity);
    }

    public final void setCountries(List<CountriesModel> paramsCountries) {
        countries = paramsCountries;
        notifyDataSetChanged();
    }

    public final List<CountriesModel> getCountries() {
        return countries;
    }

    public final void setFilter(String paramsFilter)
    {
        filter = paramsFilter;
        notifyDataSetChanged();
    }

    /**
     * Expects setCountries to have run first. It reaches newCountries in three passes that compare
     * items with equals: remove missing items, insert new ones at their target index, then move
     * items into place from the end. Example: old [A,B,C], new [C,A]. Pass one removes B, leaving
     * [A,C]. Pass two adds nothing. Pass three at i=1 finds A at 0, moves it, and gives [C,A].
     */
    public final void updateCountries(List<CountriesModel> newCountries)
    {
        // Removing from the end keeps the indexes of items not yet visited unchanged.
        for (int i = countries.size() - 1; i >= 0; i--) {
            if (!newCountries.contains(countries.get(i)))
            {
                countries.remove(i);
                notifyItemRemoved(i);
            }
        }
        int size = newCountries.size();
        for (int i = 0; i < size; i++)
        {
            CountriesModel countriesModel = newCountries.get(i);
            if (!countries.contains(countriesModel))
            {
                countries.add(i, countriesModel);
                notifyItemInserted(i);
            }
        }
        for (int i = newCountries.size() - 1; i >= 0; i--)
        {
            CountriesModel countriesModel = newCountries.get(i);
            int j = countries.indexOf(countriesModel);
            if ((j >= 0) && (j != i))
            {
                countriesModel = countries.remove(j);
                countries.add(i, countriesModel);
                notifyItemMoved(j, i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_country, parent, false);
        return new CountriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        CountriesViewHolder viewHolder = (CountriesViewHolder) holder;

        CountriesModel countriesModel = countries.get(i);

        String countryName = countriesModel.getName();
        //For Country Name
        viewHolder.countryName.setText(countryName);

        String countryCode = countriesModel.getDial_code();
        //For Country Code
        viewHolder.countryCode.setText(countryCode);

        SpannableString resName = SpannableString.valueOf(countriesModel.getName());
        // With a filter, the first match is colored and bolded. Filter "ger" on "Germany" gives
        // indexStart 0, so characters 0 to 3 get the accent color and bold.
        if(filter != null)
        {
            int indexStart = TextUtils.indexOf(countriesModel.getName().toLowerCase(),
                    filter.toLowerCase());
            if(indexStart >= 0)
            {
                resName.setSpan(
                        new ForegroundColorSpan(
                                AppHelper.getColor(
                                        activity,
                                        R.color.colorAccent)),
                        indexStart,
                        indexStart + filter.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                resName.setSpan(new StyleSpan(Typeface.BOLD),
                        indexStart,
                        indexStart + filter.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            viewHolder.countryName.setText(resName, TextView.BufferType.SPANNABLE);
        }
        else {
            // Without a filter no spans are added, so a recycled row shows the plain name.
            viewHolder.countryName.setText(resName, TextView.BufferType.NORMAL);
        }

    }

    /**
     * The id is the position itself, so ids shift whenever updateCountries inserts, removes or
     * moves items.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    @Override
    public final String getBubbleText(int position)
    {
        String bubbleText = null;
        try
        {
            bubbleText = this.countries.size() > position ? Character.toString(
                    this.countries.get(position).getName().charAt(0)) : null;
            return bubbleText;
        } catch (Exception localException) {
            localException.getMessage();
            AppHelper.logError();
            bubbleText = localException.getMessage();
        }
        return bubbleText;
    }

    public class CountriesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.countryName) TextView countryName;
        @BindView(R.id.countryCode) TextView countryCode;

        CountriesViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // Extras are "countryIso" from getCode and "countryName". Finishing right after
            // delivers them as the result to the activity that started this one.
            itemView.setOnClickListener(view -> {

                try {
                    CountriesModel countriesModel = countries.get(getAdapterPosition());
                    Intent intent = new Intent();
                    intent.putExtra("countryIso", countriesModel.getCode());
                    intent.putExtra("countryName", countriesModel.getName());

                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } catch (Exception e) {
                    new StringBuilder().append("Exception CountriesAdapter ").append(e.getMessage());
                    AppHelper.logError();
                }

            });

        }
    }
}
