package com.xs.widget.callback;

import com.xs.widget.model.DataInfoModel;

/**
 * Click on a hot-city entry of the city selection.
 */
public interface OnItemClickListener {

    /**
     * CitySelectView picks the row whose bank name equals this city name.
     */
    void onItemClick(DataInfoModel model);
}
