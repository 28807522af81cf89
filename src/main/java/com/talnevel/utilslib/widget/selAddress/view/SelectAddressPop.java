/*
 * Shows a bottom-anchored dialog where the user picks an address one level at a time: province,
 * city, then an optional county and an optional town. Each level is a page of a pager that cannot
 * be swiped, and a tab strip above it shows the names chosen so far. The caller sets the model,
 * listener, starting address and level flags before the dialog is created, because onCreateDialog
 * calls initView, which reads them to build the pages. Each page reports a pick through
 * selectAddress, which stores it, loads the next page and, at the last level in use, hands the
 * full chain to the listener and dismisses.
 */
package com.talnevel.utilslib.widget.selAddress.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.talnevel.utilslib.R;
import com.talnevel.utilslib.tools.UDensityUtils;
import com.talnevel.utilslib.widget.common.UenViewPager;
import com.talnevel.utilslib.widget.selAddress.adapter.AddressListAdapter;
import com.talnevel.utilslib.widget.selAddress.listener.IAddressSelectListener;
import com.talnevel.utilslib.widget.selAddress.listener.TabOnClickListener;
import com.talnevel.utilslib.widget.selAddress.model.Address;
import com.talnevel.utilslib.widget.selAddress.model.IAddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 省市县（可选乡镇）地址选择框
 */

public class SelectAddressPop extends DialogFragment implements IAddressSelectListener{

    /**
     * Root view inflated in initView and used as the dialog's content view.
     */
    private View view;
    /**
     * Taken from getActivity in onCreateDialog, so it is null until then; initView relies on it
     * being set first.
     */
    private Context context;
    private IAddressModel addressModel;
    private UenViewPager viewPager;
    private PagerSlidingTabStrip pagerTab;
    /**
     * Area around the panel; tapping it dismisses the dialog.
     */
    private FrameLayout popBg;

    private OnAddressSelectSuccessListener listener;
    /**
     * Page objects, not Android fragments: each one's view becomes one pager page, and its level
     * index (0 to 3) is echoed back in selectAddress.
     */
    private AddressFragment provinceFragment;
    private AddressFragment cityFragment;
    /**
     * Created only when hasCounty is true at initView time; townFragment likewise depends on
     * hasTown.
     */
    private AddressFragment countyFragment;
    private AddressFragment townFragment;
    /**
     * Placeholder label for the tab of the next level still to be chosen, loaded from a string
     * resource.
     */
    private String defaultText;
    /**
     * Current selection chain, seeded by setAddress and updated by selectAddress, which nulls
     * deeper levels when a higher level changes to a different code.
     */
    private Address province;
    private Address city;
    private Address county;
    private Address town;
    private boolean selectProvinceEnable=true;//是否可以切换到选择省
    private boolean selectCityEnable=true;//是否可以切换到选择市

    /**
     * Together with hasTown this fixes the page count at 2, 3 or 4, and decides which level ends
     * the selection and fires the listener.
     */
    private boolean hasCounty=true;//是否包含县
    private boolean hasTown=false;

    /**
     * Builds the pages in level order, then restores the pager and tabs to the deepest level
     * already present in the stored selection.
     */
    private void initView() {
        // Inflated with no parent, because the dialog becomes the container in onCreateDialog.
        view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);
        ImageView imageViewClose = view.findViewById(R.id.ivClose);
        viewPager = view.findViewById(R.id.viewPager);
        pagerTab = view.findViewById(R.id.pagerTab);
        popBg = view.findViewById(R.id.popBg);

        defaultText = context.getString(R.string.selset_birthday);
        pagerTab.setTextSize(UDensityUtils.sp2px(context, 14));
        pagerTab.setSelectedColor(getResources().getColor(R.color.new_redbg));
        pagerTab.setTextColor(getResources().getColor(R.color.regis_account_exist));

        // List order must match level order, so that pager position n is the page for level n that
        // selectAddress receives.
        List<View> fragmentList = new ArrayList<View>();
        // Each page gets the shared model and this dialog as its selection callback.
        provinceFragment = new AddressFragment(context, 0, addressModel, this);
        cityFragment = new AddressFragment(context, 1, addressModel, this);
        fragmentList.add(provinceFragment.getView());
        fragmentList.add(cityFragment.getView());
        if(hasCounty){
            countyFragment = new AddressFragment(context, 2, addressModel, this);
            fragmentList.add(countyFragment.getView());
        }
        if(hasTown){
            townFragment = new AddressFragment(context, 3, addressModel, this);
            fragmentList.add(townFragment.getView());
        }


        // With swiping off, the page changes only through selectAddress or a tab click, and both
        // update the tab labels to match.
        viewPager.setCanScroll(false);
        viewPager.setAdapter(new AddressListAdapter(fragmentList));
        // Restores state from the deepest known level. Example: province, city and county set,
        // town null and hasCounty true gives three named tabs and opens page 2 with the county
        // list loaded for that city.
        if (hasCounty && province != null && city != null && county != null) {//有三级
            String[] names = {province.getName(), city.getName(), county.getName()};
            // The province page is given a parent Address with code "0" and an empty name in place
            // of a real parent.
            provinceFragment.setAddress(new Address("0", ""), province);
            cityFragment.setAddress(province, city);
            countyFragment.setAddress(city, county);
            // With a stored town, all four names show as tabs and page 3 opens.
            if (town != null) {//有四级
                String[] str = {province.getName(), city.getName(), county.getName(), town.getName()};
                townFragment.setAddress(county, town);
                viewPager.setCurrentItem(3);
                pagerTab.setTabsText(str);
                pagerTab.setCurrentPosition(3);
            } else {
                viewPager.setCurrentItem(2);
                pagerTab.setTabsText(names);
                pagerTab.setCurrentPosition(2);
            }
        } else if (province != null && city != null) {
            // With a county level but no stored county, the third tab shows the placeholder and
            // the county page opens empty under the city.
            if(hasCounty){
                provinceFragment.setAddress(new Address("0", ""), province);
                cityFragment.setAddress(province, city);
                if (county != null) {
                    String[] str = {province.getName(), city.getName(), county.getName()};
                    countyFragment.setAddress(city, county);
                    viewPager.setCurrentItem(2);
                    pagerTab.setTabsText(str);
                    pagerTab.setCurrentPosition(2);
                } else {
                    String[] str = {province.getName(), city.getName(), defaultText};
                    countyFragment.setAddress(city, null);
                    viewPager.setCurrentItem(2);
                    pagerTab.setTabsText(str);
                    pagerTab.setCurrentPosition(2);
                }
            }else{
                String[] str = {province.getName(), city.getName()};
                provinceFragment.setAddress(new Address("0", ""), province);
                cityFragment.setAddress(province, city);
                if (county != null) {
                    String[] tempStr = {this.province.getName(), city.getName()};
                    provinceFragment.setAddress(new Address("0", ""), this.province);
                    cityFragment.setAddress(this.province, city);
                    viewPager.setCurrentItem(2);
                    pagerTab.setTabsText(tempStr);
                    pagerTab.setCurrentPosition(2);
                } else {
                    viewPager.setCurrentItem(1);
                    pagerTab.setTabsText(str);
                    pagerTab.setCurrentPosition(1);
                }
            }
        } else if(province!=null){
            String[] str = {province.getName(), defaultText};
            provinceFragment.setAddress(new Address("0", ""), province);
            cityFragment.setAddress(province, null);
            viewPager.setCurrentItem(1);
            pagerTab.setTabsText(str);
            pagerTab.setCurrentPosition(1);
        }else {
            String[] names = {defaultText};
            viewPager.setCurrentItem(0);
            pagerTab.setTabsText(names);
            pagerTab.setCurrentPosition(0);
            provinceFragment.setAddress(new Address("0", ""), null);
        }

        // The close icon and the background tap both just dismiss; neither calls the listener.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        popBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //标签切换地点
        pagerTab.setTabOnClickListener(new TabOnClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The enable flags guard only tabs 0 and 1, and they are read on every click, so
                // they can change while the dialog shows.
                if (0 == position&&!isSelectProvinceEnable()) {
                    return;
                }
                if (1 == position&&!isSelectCityEnable()) {
                    return;
                }
                // A tab click only moves the pager and relabels the tabs; it clears no stored
                // level, so every later name stays visible until a new pick replaces it.
                viewPager.setCurrentItem(position);
                String[] names = null;
                // Labels come from the deepest non-null level, with the placeholder added when
                // another level is expected. Example: county set, town null, hasTown true gives
                // {province, city, county, placeholder}.
                switch (position) {
                    case 0:
                        if (town != null) {
                            names = new String[]{province.getName(), city.getName(), county.getName(), town.getName()};
                        } else if (county != null) {
                            if(hasTown){
                                names = new String[]{province.getName(), city.getName(), county.getName(), defaultText};
                            }else{
                                names = new String[]{province.getName(), city.getName(), county.getName()};
                            }
                        } else if (city != null) {
                            if(hasCounty){
                                names = new String[]{province.getName(), city.getName(), defaultText};
                            }else{
                                names = new String[]{province.getName(), city.getName()};
                            }
                        } else if (province != null){
                            names = new String[]{province.getName(), defaultText};
                        }else {
                            names = new String[]{defaultText};
                        }
                        break;
                    case 1:
                        if (town != null) {
                            names = new String[]{province.getName(), city.getName(), county.getName(), town.getName()};
                        } else if (county != null) {
                            if(hasTown){
                                names = new String[]{province.getName(), city.getName(), county.getName(), defaultText};
                            }
                            else{
                                names = new String[]{province.getName(), city.getName(), county.getName()};
                            }
                        } else if (city != null) {
                            if(hasCounty){
                                names = new String[]{province.getName(), city.getName(), defaultText};
                            }else{
                                names = new String[]{province.getName(), city.getName()};
                            }
                        } else {
                            names = new String[]{province.getName(), defaultText};
                        }
                        break;
                    case 2:
                        if (town != null) {
                            names = new String[]{province.getName(), city.getName(), county.getName(), town.getName()};
                        } else if (county != null) {
                            if(hasTown){
                                names = new String[]{province.getName(), city.getName(), county.getName(), defaultText};
                            }else{
                                names = new String[]{province.getName(), city.getName(), county.getName()};
                            }
                        } else if (city != null) {
                            if(hasCounty){
                                names = new String[]{province.getName(), city.getName(), defaultText};
                            }else{
                                names = new String[]{province.getName(), city.getName()};
                            }
                        }else {
                            if(hasCounty){
                                names = new String[]{province.getName(), city.getName(), defaultText};
                            }else{
                                names = new String[]{province.getName(), city.getName()};
                            }
                        }
                        break;
                    case 3:
                        if (town != null) {
                            names = new String[]{province.getName(), city.getName(), county.getName(), town.getName()};
                        } else {
                            names = new String[]{province.getName(), city.getName(), county.getName(), defaultText};
                        }
                        break;
                }
                // The full label set is replaced first, and then the clicked tab is marked as
                // current.
                pagerTab.setTabsText(names);
                pagerTab.setCurrentPosition(position);

            }
        });

    }

    /**
     * Adds this dialog to the given FragmentManager.
     *
     * @param manager the FragmentManager this fragment will be added to.
     * @param tag     the tag for this fragment.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Only adds the fragment; the view itself is built later, when the framework calls
        // onCreateDialog.
        super.show(manager, tag);

    }

    /**
     * Builds the view before the Dialog exists because setContentView needs it, and initView needs
     * the context set just before.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        context = getActivity();
        initView();
        // The dialog appearance comes from the CustomDatePickerDialog style resource.
        Dialog dialog = new Dialog(context, R.style.CustomDatePickerDialog);
        //去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        //点击外部可以取消
        dialog.setCanceledOnTouchOutside(true);
        //位于底部，宽度为屏幕宽度
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    /**
     * Callback from a page; the page's 0-based level is turned into a 1-based level here, so case
     * 1 is the province page.
     */
    @Override
    public void selectAddress(int level, Address address) {
        level = level + 1;
        switch (level) {
            // A province pick always moves to the city page with tabs {province, placeholder}.
            case 1://省
                String[] names2 = new String[]{address.getName(), defaultText};
                pagerTab.setTabsText(names2);
                pagerTab.setCurrentPosition(1);
                viewPager.setCurrentItem(1);
                // Deeper levels are cleared only when the new province's code differs, so picking
                // the same province again keeps the old city, county and town.
                if (province != null && !address.getCode().equals(province.getCode())) {
                    city = null;
                    county = null;
                    town = null;
                }
                province = address;
                // The city page is reloaded for the new province, with nothing selected.
                cityFragment.setAddress(address, null);
                break;
            case 2://市
                // With a county level the flow moves on to page 2; otherwise the city is the last
                // level, and the listener gets province and city with null county and town before
                // the dialog closes.
                if(hasCounty){
                    String[] names1 = {this.province.getName(), address.getName(), defaultText};
                    pagerTab.setTabsText(names1);
                    pagerTab.setCurrentPosition(2);
                    viewPager.setCurrentItem(2);
                    // A different city code drops county and town; the same code keeps them.
                    if (city != null && !address.getCode().equals(city.getCode())) {
                        county = null;
                        town = null;
                    }
                    city = address;
                    countyFragment.setAddress(address, null);
                }else{
                    String[] names1 = {this.province.getName(), address.getName()};
                    pagerTab.setTabsText(names1);

                    city=address;
                    if(listener!=null){
                        listener.onSelected(this.province,address,null,null);
                    }

                    dismiss();
                }
                break;
            case 3://县
                // With a town level the county pick moves on to page 3; otherwise it completes the
                // selection, passing a null town.
                if(hasTown){
                    String[] names = {this.province.getName(), city.getName(), address.getName(), defaultText};
                    pagerTab.setTabsText(names);
                    pagerTab.setCurrentPosition(3);
                    viewPager.setCurrentItem(3);
                    if (county != null && !address.getCode().equals(county.getCode())) {
                        town = null;
                    }
                    county = address;
                    townFragment.setAddress(address, null);
                }else{
                    String[] names = {this.province.getName(), city.getName(), address.getName()};
                    pagerTab.setTabsText(names);

                    county=address;
                    if(listener!=null){
                        listener.onSelected(this.province,city,address,null);
                    }

                    dismiss();
                }
                break;
            // Last possible level; it always ends the dialog. A null address counts as "no town",
            // so only three tabs are shown and the listener gets a null town.
            case 4://乡镇
                String[] names;
                if (address == null) {
                    names = new String[]{province.getName(), city.getName(), county.getName()};
                } else {
                    names = new String[]{province.getName(), city.getName(), county.getName(), address.getName()};
                }
                pagerTab.setTabsText(names);
                town = address;
                // The listener is optional; the dialog is dismissed whether or not one is set.
                if (listener != null) {
                    listener.onSelected(province, city, county, town);
                }
                dismiss();
                break;
        }
    }

    /**
     * Sets the hasTown flag, not a town address; call it before the dialog is created, since
     * initView fixes the page count.
     */
    public void setTown(boolean town) {
        this.hasTown=town;
    }

    /**
     * Used by every page built in initView, so it must be set before the dialog is shown.
     */
    public void setAddressModel(IAddressModel addressModel) {
        this.addressModel = addressModel;
    }

    public void setListener(OnAddressSelectSuccessListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves any town already stored unchanged.
     */
    public void setAddress(Address province, Address city, Address county) {
        this.province = province;
        this.city = city;
        this.county = county;
    }

    /**
     * Seeds the full chain that initView restores when the dialog is built.
     */
    public void setAddress(Address province, Address city, Address county, Address town) {
        this.province = province;
        this.city = city;
        this.county = county;
        this.town = town;
    }

    public IAddressModel getAddressModel() {
        return addressModel;
    }

    public OnAddressSelectSuccessListener getListener() {
        return listener;
    }

    /**
     * Read on each tab click, so toggling it later still takes effect while the dialog is showing.
     */
    public boolean isSelectProvinceEnable() {
        return selectProvinceEnable;
    }

    public void setSelectProvinceEnable(boolean selectProvinceEnable) {
        this.selectProvinceEnable = selectProvinceEnable;
    }

    public boolean isSelectCityEnable() {
        return selectCityEnable;
    }

    public void setSelectCityEnable(boolean selectCityEnable) {
        this.selectCityEnable = selectCityEnable;
    }

    public boolean isHasCounty() {
        return hasCounty;
    }

    /**
     * Read both when the pages are built and again in selectAddress, so set it before showing.
     */
    public void setHasCounty(boolean hasCounty) {
        this.hasCounty = hasCounty;
    }

    public boolean hasTown() {
        return hasTown;
    }

    /**
     * Gets the chain when the selection completes; levels that are switched off or left out arrive
     * as null.
     */
    public static interface OnAddressSelectSuccessListener {
        void onSelected(Address provinceItem, Address cityItem, Address countyItem, Address townItem);

    }

}
