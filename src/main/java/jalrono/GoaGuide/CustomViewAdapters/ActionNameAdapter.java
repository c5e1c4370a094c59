/*
 * Binds a list of Action objects to menu rows, each showing an icon drawn by
 * Util.renderMenuActionIcon and the action's display name. Recycled rows carry a ViewHolder in
 * their tag. The holder finds and caches its child views on first use, so findViewById and the
 * typeface change run once per row view rather than on every bind.
 */
package jalrono.GoaGuide.CustomViewAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jalrono.GoaGuide.Db.Action;
import jalrono.GoaGuide.R;
import jalrono.GoaGuide.Utils.JalronoApp;
import jalrono.GoaGuide.Utils.Util;

import java.util.List;

public class ActionNameAdapter extends ArrayAdapter<Action> {

	private Context context;
	private int resource;
	private LayoutInflater mInflater;
	
	public ActionNameAdapter(Context context, int resource, int textViewResourceId, List<Action> objects) {
		super(context, resource, textViewResourceId, objects);
		this.context = context;
		this.mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final Action action = getItem(position);
		ViewHolder holder;
		
		if (convertView == null) {
			// Rows always come from R.layout.menuu_item, whatever resource was passed to the
			// constructor. The holder is stored as the tag so that a recycled row skips the
			// lookups.
			convertView = mInflater.inflate(R.layout.menuu_item, null);
			holder = new ViewHolder(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ImageView actionIcon = holder.getIconView();
		Util.renderMenuActionIcon(actionIcon, action);
				
		TextView actionName = holder.getPoiName();
		actionName.setText(action.getDisplayName());
		
		return convertView;
	}
	
	private class ViewHolder {
		private View mRow;
		private TextView poiName;
		private ImageView iconV;
		
		public ViewHolder(View row) {
			mRow = row;
		}
		
		/**
		 * The typeface is applied only on the first lookup, and a recycled row keeps it for later
		 * binds.
		 */
		public TextView getPoiName() {
            if (poiName == null) {
                poiName = (TextView)mRow.findViewById(R.id.action_name);
                poiName.setTypeface(JalronoApp.rbtCondonsed);
            }
            return poiName;
        }
		
		public ImageView getIconView() {
			if (iconV == null) {
				iconV = (ImageView) mRow.findViewById(R.id.action_icon);
			}
			return iconV;
		}		
	}
}
