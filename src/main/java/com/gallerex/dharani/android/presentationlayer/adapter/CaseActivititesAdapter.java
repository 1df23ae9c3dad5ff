/*
 * Lists a case's activities in a RecyclerView. setCaseActivitiesList supplies the data, and
 * onCreateViewHolder inflates one case_detail_item_view per holder. onBindViewHolder fills each
 * holder with the description plus a date in local time, and picks an icon by whether the acting
 * employee is an attorney. A null list reports zero items.
 */
package com.gallerex.dharani.android.presentationlayer.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallerex.dharani.android.R;
import com.gallerex.dharani.android.SharedVariables;
import com.gallerex.dharani.android.businesslayer.BLCommonOperations;
import com.gallerex.dharani.android.datalayer.Activities.clsActivity;

import java.util.List;

public class CaseActivititesAdapter extends RecyclerView.Adapter<CaseActivititesAdapter.CaseActivityDataHolder>
{
    List<clsActivity> objCaseActivitiesList = null;

    @Override
    public int getItemCount()
    {
        // Returns zero before setCaseActivitiesList is called, so the view shows nothing.
        return (objCaseActivitiesList != null) ? objCaseActivitiesList.size() : 0;
    }

    @Override
    public void onBindViewHolder(CaseActivityDataHolder holder, int position)
    {
        clsActivity cObj = objCaseActivitiesList.get(position);
        // Null entries leave the holder unchanged.
        if (cObj != null)
        {
            Log.e("CaseActivititesAdapter","Activity data:"+cObj.toString());
            BLCommonOperations objBLCommonOperations=new BLCommonOperations();
            // The timestamp goes through three steps: a UTC string, then local time, then display
            // format. The result is appended after " on ", as in "Filed on" followed by the date.
            String dateInUtc = objBLCommonOperations.convertDateToString(cObj.getActivityTimestamp());
            String convertedDateTime = objBLCommonOperations.convertTimeToLocalTimeZone(dateInUtc);//convert date time from UTC to local timezone
            String date = objBLCommonOperations.DateForDisplayInUIWithProperFormat(convertedDateTime,false,true,false);
            holder.case_activities_desc.setText(SharedVariables.capitalize(cObj.getActivityDescription())+" on "+date);
            // Activities done by an attorney get the star icon; all others get the done icon.
            if(objBLCommonOperations.isEmployeeAttorney(cObj.getActivityDoneByEmployeeID())==true)
            {
                holder.img_fax_date.setImageResource(R.drawable.rounded_star);
            }
            else {
                holder.img_fax_date.setImageResource(R.drawable.ic_activity_done);
            }

        }
    }

    @Override
    public CaseActivityDataHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View caseDetailItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.case_detail_item_view, parent, false);
        return new CaseActivityDataHolder(caseDetailItem);
    }

    /**
     * Does not notify the RecyclerView; the caller must call notifyDataSetChanged after setting a
     * new list.
     */
    public void setCaseActivitiesList(List<clsActivity> caseActivitiesList)
    {
        objCaseActivitiesList = caseActivitiesList;
    }

    class CaseActivityDataHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        private TextView case_activities_desc; // to hold case activities desc

        private ImageView img_fax_date; // to hold image

        public CaseActivityDataHolder(View itemView)
        {
            super(itemView);
            case_activities_desc = (TextView) itemView.findViewById(R.id.case_activities_desc);
            img_fax_date = (ImageView) itemView.findViewById(R.id.img_case_activity_item);

            case_activities_desc.setTypeface(SharedVariables.font);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v)
        {
        }
    }
}
