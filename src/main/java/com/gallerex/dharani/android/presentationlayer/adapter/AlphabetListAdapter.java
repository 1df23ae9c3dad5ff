/*
 * Backs a list that mixes section headers and entries. Callers supply Row objects through setRows:
 * a Section holds a header string, and an Item wraps either a case person or a place.
 * getItemViewType maps Section to type 1 and anything else to type 0, so the list recycles two
 * layouts, and getView fills the matching one through a cached holder. Entry rows also look at the
 * next row to decide whether to show their divider. setRows must be called before the list asks
 * for a count, because getCount reads the list directly.
 */
package com.gallerex.dharani.android.presentationlayer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLPreferencesOperations;
import com.gallerex.dharani.android.datalayer.CasePerson.clsCasePerson;
import com.gallerex.dharani.android.datalayer.Place.clsPlace;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class AlphabetListAdapter extends BaseAdapter
{
    @Override
    public int getViewTypeCount()
    {
        // Two layouts are used: contact_list_item for entries (type 0) and contact_list_section
        // for headers (type 1).
        return 2;
    }


    /**
     * Replaces the backing list without notifying anything; a list already on screen redraws only
     * after the caller calls notifyDataSetChanged.
     */
    public void setRows(List<Row> rows)
    {
        this.rows = rows;
    }
    private List<Row> rows;


    @Override
    public int getItemViewType(int position)
    {
        // Section rows are type 1 and every other row is type 0; getView relies on this to choose
        // its cast.
        return getItem(position) instanceof Section ? 1 : 0;
    }


    public abstract static class Row
    {
    }


    public static final class Item extends Row
    {
        /**
         * Typed as Object: getView treats a clsCasePerson as a person and casts anything else to
         * clsPlace.
         */
        public final Object text;

        public Item(Object text)
        {
            this.text = text;
        }
    }


    public static final class Section extends Row
    {
        public final String text;

        public Section(String text)
        {
            this.text = text;
        }
    }




    @Override
    public int getCount()
    {
        return rows.size();
    }


    @Override
    public Row getItem(int position)
    {
        return rows.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // The position is used as the ID, so IDs change whenever setRows reorders the rows.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        int type = getItemViewType(position);
        if (type == 0)
        {



            ContactViewHolder mViewHolder;
            // A recycled convertView always comes from the same view type, so its tag here is a
            // ContactViewHolder.
            if (convertView == null)
            {
                LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.contact_list_item, parent, false);
                mViewHolder = new ContactViewHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            else
            {
                mViewHolder = (ContactViewHolder) convertView.getTag();
            }

            // The divider under an entry is hidden when the next row is a section header, so no
            // line appears directly above a header.
            if(mViewHolder !=null && (position+1<rows.size()))
            {

                if(getItemViewType(position+1)==1)
                {
                    mViewHolder.dividerLinePersonView.setVisibility(View.GONE);

                }else
                {
                    mViewHolder.dividerLinePersonView.setVisibility(View.VISIBLE);
                }
            }


            Item item = (Item) getItem(position);

            if(item.text instanceof clsCasePerson)
            {

                // The name order follows a stored preference: false gives first then last ("Ann
                // Lee"), true gives last then first ("Lee Ann").
                if (!(new BLPreferencesOperations(SharedVariables.globalContext).getLastFirstNameSelected()))
                {
                    mViewHolder.txt_person_title.setText(SharedVariables.capitalize(((clsCasePerson) item.text).getPersonFirstName() + " " + ((clsCasePerson) item.text).getPersonLastName()));

                }
                else
                {
                    mViewHolder.txt_person_title.setText(SharedVariables.capitalize(((clsCasePerson) item.text).getPersonLastName() + " " + ((clsCasePerson) item.text).getPersonFirstName()));
                }

                mViewHolder.txt_person_title.setTypeface(SharedVariables.font, Typeface.BOLD);
                mViewHolder.txt_person_title.setTextColor(SharedVariables.globalContext.getResources().getColor(R.color.Black));

                // Only the first letter of gender is checked, with case ignored: "Male" or "m"
                // gets the male icon and "F…" gets the female icon. Any other value, or a blank
                // one, hides the icon with INVISIBLE so the text stays aligned.
                if(StringUtils.isNotBlank(((clsCasePerson) item.text).getPersonGender()))
                {
                    if(((clsCasePerson) item.text).getPersonGender().substring(0,1).equalsIgnoreCase("M"))
                    {
                        mViewHolder.img_person.setVisibility(View.VISIBLE);
                        mViewHolder.img_person.setImageResource(R.drawable.replace_person_male);
                    }
                    else if(((clsCasePerson) item.text).getPersonGender().substring(0,1).equalsIgnoreCase("F"))
                    {
                        mViewHolder.img_person.setVisibility(View.VISIBLE);
                        mViewHolder.img_person.setImageResource(R.drawable.replace_person_female);
                    }
                    else
                    {
                        mViewHolder.img_person.setVisibility(View.INVISIBLE);

                    }
                }
                else
                {
                    mViewHolder.img_person.setVisibility(View.INVISIBLE);
                }

                // Both branches set every icon's visibility explicitly, because recycled views can
                // switch between person and place rows.
                mViewHolder.img_place.setVisibility(View.GONE);
            }
            else
            {
                // Every non-person item is cast to clsPlace, so any other object type here throws
                // ClassCastException.
                mViewHolder.img_person.setVisibility(View.GONE);
                mViewHolder.txt_person_title.setText(SharedVariables.capitalize(((clsPlace) item.text).getPlaceName()));
                mViewHolder.txt_person_title.setTextColor(SharedVariables.globalContext.getResources().getColor(R.color.Black));
                mViewHolder.txt_person_title.setTypeface(SharedVariables.font,Typeface.BOLD);
                mViewHolder.img_place.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            ContactViewTitleHolder mViewHolder;
            if (convertView == null)
            {
                LayoutInflater vi = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.contact_list_section, parent, false);
                mViewHolder = new ContactViewTitleHolder(convertView);
                convertView.setTag(mViewHolder);
            }
            else
            {
                mViewHolder = (ContactViewTitleHolder) convertView.getTag();
            }

            Section item = (Section) getItem(position);
            // Style value 1 is Typeface.BOLD.
            mViewHolder.contact_section_title.setTypeface(SharedVariables.font,1);
            mViewHolder.contact_section_title.setText(item.text);
            mViewHolder.contact_section_title.setTextColor(SharedVariables.globalContext.getResources().getColor(R.color.White));

        }
        return convertView;
    }
    // View lookup cache
    class ContactViewHolder
    {
        public TextView txt_person_title;

        public ImageView img_person;

        public ImageView img_place;

        View dividerLinePersonView;

        public ContactViewHolder(View vi)
        {
            txt_person_title = (TextView) vi.findViewById(R.id.person_place_title);

            img_person = (ImageView) vi.findViewById(R.id.img_person);

            img_place = (ImageView) vi.findViewById(R.id.img_place);

            dividerLinePersonView = vi.findViewById(R.id.divider_line_contact_list_item);

        }
    }


    /**
     * Caches the header text view of a section row.
     */
    class ContactViewTitleHolder
    {
        public TextView contact_section_title;

        public ContactViewTitleHolder(View vi)
        {
            contact_section_title = (TextView) vi.findViewById(R.id.contact_section_title);
        }
    }
}
