// Stand-in for Android-PickerView's wheel view (com.contrarywind.interfaces.IPickerViewData), which is not served by Maven Central.
// An item that gives its own label; other items are shown with toString().
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
