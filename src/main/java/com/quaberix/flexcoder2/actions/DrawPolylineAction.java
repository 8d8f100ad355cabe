package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.map.MapItem;

/**
 * Loads markers onto the Map item from Data Source rows, using the named latitude and longitude
 * columns.
 */
public final class DrawPolylineAction extends ActionItem {
    private final String dataSourceKey;
    private final String latitudeColumnKey;
    private final String longitudeColumnKey;
    private final String mapKey;
    
    public DrawPolylineAction(final Context context) {
        super(context, 0, DRAW_POLYLINE);
        this.mapKey = "Map";
        this.dataSourceKey = "Data Source";
        this.latitudeColumnKey = "Column Latitude";
        this.longitudeColumnKey = "Column Longitude";
    }
    
    @Override
    public final String getName() {
        try {
            final PropertyBinding mapProperty = this.findProperty(this.mapKey);
            final PropertyBinding dataSourceProperty = this.findProperty(this.dataSourceKey);
            final PropertyBinding latitudeProperty = this.findProperty(this.latitudeColumnKey);
            final PropertyBinding longitudeProperty = this.findProperty(this.longitudeColumnKey);
            String latitudeColumn = "";
            String longitudeColumn = "";
            // A missing column property passes "", and null text passes "null".
            if (latitudeProperty != null) {
                latitudeColumn = "" + latitudeProperty.getDisplayText();
            }
            if (longitudeProperty != null) {
                longitudeColumn = "" + longitudeProperty.getDisplayText();
            }
            if (mapProperty != null) {
                final ItemBase object = mapProperty.getObject();
                // Only a TYPE_MAP item is used; other types are ignored. If Data Source is
                // missing, the resulting exception is swallowed and no markers load.
                if (object != null && object.typeName.compareTo(ItemBase.TYPE_MAP) == 0) {
                    ((MapItem)object).loadMarkersAsync(dataSourceProperty.getObject().loadDataset().getTable(), latitudeColumn, longitudeColumn);
                }
            }
        }
        catch (Exception ex) {}
        return null;
    }
}
