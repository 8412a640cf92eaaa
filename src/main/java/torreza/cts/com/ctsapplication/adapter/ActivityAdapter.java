/*
 * Binds each ActivityRecord in the list to a row showing its container number, activity code, date
 * and time. Recycled rows are reused through a ViewHolder stored in the row's tag, so findViewById
 * runs only when a row is first inflated.
 */
package torreza.cts.com.ctsapplication.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import torreza.cts.com.ctsapplication.R;
import torreza.cts.com.ctsapplication.model.ActivityRecord;

import java.util.ArrayList;

public class ActivityAdapter extends ArrayAdapter<ActivityRecord> {

    /**
     * Holds the same list that is passed to the superclass, so getView reads records at whatever
     * position the ListView asks for.
     */
    ArrayList<ActivityRecord> items = new ArrayList<>();

    Context context;
    int layoutId;

    public ActivityAdapter(Context context, int layoutResourceId,
                           ArrayList<ActivityRecord> objects) {
        super(context, layoutResourceId, objects);
        layoutId = layoutResourceId;
        this.context = context;
        this.items = objects;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewholder;

        if(row == null)
        {
            // The context must be an Activity, since it is cast to one to reach its inflater; any
            // other Context throws ClassCastException.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // Passing parent with attachToRoot false applies the parent's layout params without
            // attaching the row, because the ListView adds the row itself.
            row = inflater.inflate(layoutId, parent,false);

            viewholder = new ViewHolder();
            viewholder.containerNumber = row.findViewById(R.id.ContainerNumber);
            viewholder.activityCode = row.findViewById(R.id.Activity_Code);
            viewholder.activityDate = row.findViewById(R.id.Activity_Date);
            viewholder.activityTime = row.findViewById(R.id.Activity_Time);
            row.setTag(viewholder);
        }
        else
        {
            // A recycled row already carries the holder it was given when it was inflated.
            viewholder = (ViewHolder) row.getTag();
        }
        ActivityRecord record = items.get(position);
        viewholder.containerNumber.setText(record.getContainerNumber());
        viewholder.activityCode.setText(record.getActivityCode());
        viewholder.activityDate.setText(record.getActivityDate());
        viewholder.activityTime.setText(record.getActivityTime());


        return row;
    }

    static class ViewHolder
    {
        TextView containerNumber;
        TextView activityCode;
        TextView activityDate;
        TextView activityTime;
    }
}
