/*
 * Presents a two-level list of locations with checkboxes, where each group is a Location whose
 * getChilds() list supplies its child rows. Check state lives on the Location objects themselves
 * as a parent flag and a child flag, and each view reads it back on every draw. Click handlers
 * change those flags, call notifyDataSetChanged so rows redraw from the model, and then hand the
 * whole shared list to the listener. Ticking a group sets or clears all its children. Ticking a
 * child changes only that child, and unticking a child also clears the group flag.
 */
package com.obroria.clasipar.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obroria.clasipar.R;
import com.obroria.clasipar.model.Location;

import java.util.List;

public class LocationListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<Location> _locations;
    private OnRowLocationClickListener _listener;

    public LocationListAdapter(Context context, List<Location> locations, OnRowLocationClickListener listener) {
        _context = context;
        _locations = locations;
        _listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Positions are used directly as indexes, so they must be within the group list and that
        // group's child list.
        return _locations.get(groupPosition).getChilds().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return _locations.get(groupPosition).getChilds().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return _locations.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return _locations.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        Location location = (Location) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A recycled convertView keeps its old listeners and check state, which is why both
            // are reassigned on every call below.
            convertView = infalInflater.inflate(R.layout.row_parent_expandable_list, null);
        }
        // The parent is cast to ExpandableListView, so this adapter only works when attached to
        // one.
        final ExpandableListView mExpandableListView = (ExpandableListView) parent;
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.title_parent_text);
        lblListHeader.setText(location.getLocationName());
        lblListHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so one must be supplied; it is told
                // before the group is expanded or collapsed.
                _listener.onLocationParentClick(_locations);
                // isExpanded is the value passed when this view was built.
                if (isExpanded) {
                    mExpandableListView.collapseGroup(groupPosition);
                } else {
                    mExpandableListView.expandGroup(groupPosition);
                }
            }
        });
        final CheckBox checkGroup = (CheckBox) convertView.findViewById(R.id.check_parent_item);
        checkGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state.
                if (checkGroup.isChecked()) {
                    _locations.get(groupPosition).setParentCheck(true);
                    for (int i = 0; i < _locations.get(groupPosition).getChilds().size(); i++) {
                        _locations.get(groupPosition).getChilds().get(i).setParentCheck(true);
                        _locations.get(groupPosition).getChilds().get(i).setChildCheck(true);
                        // The redraw request sits inside the loop and runs once per child; a group
                        // with no children gets its flag changed without a redraw request.
                        notifyDataSetChanged();
                    }
                } else {
                    _locations.get(groupPosition).setParentCheck(false);
                    for (int i = 0; i < _locations.get(groupPosition).getChilds().size(); i++) {
                        _locations.get(groupPosition).getChilds().get(i).setParentCheck(false);
                        _locations.get(groupPosition).getChilds().get(i).setChildCheck(false);
                        notifyDataSetChanged();
                    }
                }
                _listener.onLocationParentClick(_locations);
            }
        });

        // allChild ends true only if every child is checked, stopping at the first unchecked one:
        // [checked, checked] gives true, [checked, unchecked] gives false. An empty child list
        // leaves it false.
        boolean allChild = false;
        for (int i = 0; i < _locations.get(groupPosition).getChilds().size(); i++) {
            if (_locations.get(groupPosition).getChilds().get(i).isChildCheck()) {
                allChild = true;
            } else {
                allChild = false;
                break;
            }
        }

        // The group box shows checked if all children are checked or the group flag is set, so the
        // box can be ticked even when the group flag is false.
        if (allChild || _locations.get(groupPosition).isParentCheck()) {
            checkGroup.setChecked(true);
        } else {
            checkGroup.setChecked(false);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Location location = (Location) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_child_expandable_list, null);
        }
        final CheckBox checkChild = (CheckBox) convertView.findViewById(R.id.check_child_item);
        TextView txtListChild = (TextView) convertView.findViewById(R.id.title_child_text);
        txtListChild.setText(location.getLocationName());
        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title flips the same child flag as the checkbox, choosing the new
                // value from the box's current state; unlike unticking the box, unticking through
                // the title leaves the group flag alone.
                if (checkChild.isChecked()) {
                    _locations.get(groupPosition).getChilds().get(childPosition).setChildCheck(false);
                    checkChild.setChecked(false);
                    notifyDataSetChanged();
                } else {
                    _locations.get(groupPosition).getChilds().get(childPosition).setChildCheck(true);
                    checkChild.setChecked(true);
                    notifyDataSetChanged();
                }
                _listener.onSubLocationClick(_locations);
            }
        });

        checkChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the group box, isChecked already holds the state after the click.
                if (checkChild.isChecked()) {
                    _locations.get(groupPosition).getChilds().get(childPosition).setChildCheck(true);
                    checkChild.setChecked(true);
                    notifyDataSetChanged();
                } else {
                    // Clearing the group flag makes the group box follow its children again. With
                    // three checked children, unticking one gives group flag false and allChild
                    // false, so the group box shows unchecked on redraw.
                    _locations.get(groupPosition).setParentCheck(false);
                    _locations.get(groupPosition).getChilds().get(childPosition).setChildCheck(false);
                    checkChild.setChecked(false);
                    notifyDataSetChanged();
                }
                _listener.onSubLocationClick(_locations);
            }
        });

        // The box is always set from the model, overriding whatever state a recycled row carried.
        if (_locations.get(groupPosition).getChilds().get(childPosition).isChildCheck()) {
            checkChild.setChecked(true);
        } else {
            checkChild.setChecked(false);
        }
        return convertView;
    }

    /**
     * Ids are plain positions, so they are not stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnRowLocationClickListener {
        void onLocationParentClick(List<Location> locationList);

        void onSubLocationClick(List<Location> locationList);
    }

}
