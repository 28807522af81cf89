package com.xs.widget.callback;

import com.xs.widget.model.DataModel;

/**
 * Result of the city selection: a picked row, or the cancel button.
 */
public interface OnCitySelectListener {

    /**
     * Receives the element of the list given to bindData.
     */
    void onCitySelect(DataModel dataModel);

    void onSelectCancel();
}
