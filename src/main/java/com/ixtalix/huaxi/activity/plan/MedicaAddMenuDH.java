/*
 * Shows the add-on items that can be added to a checkup package and lets the user pick them.
 * initData asks the HM1007 endpoint for the items at the location and groups them by station name
 * into categories, with a "全部" category first that holds every item. Picking a category copies its
 * items into the shared subItemList shown on the right. Tapping an item checks it against the
 * package's existing items (mDetailList) and the current selection before toggling it, then syncs
 * every item with the same ArcimDr and recomputes the total. Submit passes the package items, the
 * selection and the total on to the card list screen.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.CategoryAdapter;
import com.ixtalix.huaxi.adapter.SubItemAdapter;
import com.ixtalix.huaxi.common.ConfirmDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.Category;
import com.ixtalix.huaxi.model.SubItem;
import com.ixtalix.huaxi.model.resultModel.AddItemList;
import com.ixtalix.huaxi.model.resultModel.PackageItemData;
import com.ixtalix.huaxi.service.DhApiService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 套餐加项页面
 */
public class MedicaAddMenuDH extends BaseActivity {

    private TopBar titleBar;
    private ListView lvCategory;
    private ListView lvSubItem;
    private Button mBtnSubmit;

    // 数据相关
    private List<Category> categoryList = new ArrayList<>();
    private List<SubItem> subItemList = new ArrayList<>();
    /**
     * Items already in the package, taken from the intent; the inclusion and conflict checks read
     * it and submit forwards it. It may be null when the extra is absent, and both checks guard
     * for that.
     */
    private List<PackageItemData.StationItem> mDetailList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private SubItemAdapter subItemAdapter;
    /**
     * SubItems currently selected. The contains checks before each add keep one object from being
     * added twice, even though it sits in both "全部" and its station category.
     */
    private List<SubItem> selectedItems = new ArrayList<>();
    
    // 页面数据
    private String mPackageName;
    private int mLocID;
    private String mPackagePrice;
    private String mSex;
    private String mLevelId;

    private DhApiService mApiService;

    // 页面控件
    private TextView mTvPackageName;
    private TextView mTvPrice;
    private TextView mTvTotalPrice;

    /**
     * Starts as the package price and is recomputed by updateTotalPrice after each toggle; submit
     * sends it as a double.
     */
    private double mTotalPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView finds lvCategory and mBtnSubmit, which initEvents uses.
        // initData runs last, because its callback fills the lists behind the adapters that
        // initView creates.
        setContentView(R.layout.activity_healthy_add_menu_dh);

        initView();
        onCreateTitleBar();
        initEvents();
        initData();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        mApiService = new DhApiService();

        // 初始化页面控件
         mTvPackageName = this.findViewById(R.id.tv_package_name);
         mTvPrice = this.findViewById(R.id.tv_price);
         mTvTotalPrice = this.findViewById(R.id.tv_total_price);

         //获取传入参数
        Intent intent = getIntent();
        mPackageName = intent.getStringExtra("packageName");
        // Falls back to 292 when the caller sets no locID extra; the value is also sent as LocID
        // in the HM1007 request.
        mLocID = getIntent().getIntExtra("locID", 292);
        mPackagePrice = getIntent().getStringExtra("packagePrice");
        mDetailList = (List<PackageItemData.StationItem>) intent.getSerializableExtra("detailList");
        mSex = getIntent().getStringExtra("sex");
        mLevelId = getIntent().getStringExtra("levelId");

        mTvPackageName.setText(mPackageName);
        mTvPrice.setText(mPackagePrice);
        // Seeds the total before any add-on is picked; the label keeps this raw string until
        // updateTotalPrice rewrites it with two decimals.
        mTotalPrice = Double.parseDouble(mPackagePrice);
        mTvTotalPrice.setText(mPackagePrice);


        lvCategory = findViewById(R.id.lv_category);
        lvSubItem = findViewById(R.id.lv_sub_item);
        mBtnSubmit = findViewById(R.id.btn_submit);

        // 初始化适配器
        categoryAdapter = new CategoryAdapter(this, categoryList);
        subItemAdapter = new SubItemAdapter(this, subItemList);
        lvCategory.setAdapter(categoryAdapter);
        lvSubItem.setAdapter(subItemAdapter);


        // 大分类点击事件
        lvCategory.setOnItemClickListener((parent, view, position, id) -> {
            // A ListView holds one item click listener, so this one is replaced by the listener
            // set in initEvents, which runs afterward.
            categoryAdapter.setSelectedPosition(position);

            // 更新二级分类列表（过滤选项动态更新）
            Category category = categoryList.get(position);

            // 更新二级分类列表，使用clear()和addAll()避免创建新对象
            subItemList.clear();
            // subItemList holds the same SubItem objects as the category, so setSelected on a row
            // also changes the category's item, and updateTotalPrice sees it.
            subItemList.addAll(category.getSubItems());
            subItemAdapter.notifyDataSetChanged();

        });

        // 添加点击选中事件,并且处理选取后逻辑问题
        lvSubItem.setOnItemClickListener((parent, view, position, id) -> {
            // 获取当前点击的子项目
            SubItem currentSubItem = subItemList.get(position);

            // 1. 切换当前项目的选中状态
            boolean newSelectedState = !currentSubItem.isSelected();

            // The checks run only when turning an item on; turning it off always succeeds and
            // skips them.
            if (newSelectedState) {
                // 正在选中一个项目，需要进行检查
                // 检查是否在已选中的detailList中
                if (isItemInDetailList(currentSubItem)) {
                    // 2. 项目已存在于detailList中，提示并取消选择
                    ConfirmDialog confirmDialog = new ConfirmDialog(
                            this, "提示\n套餐已包含当前\"" +currentSubItem.getArcimDesc()+"\"项目");
                    confirmDialog.show();

                    confirmDialog.setClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onButtonOk() {
                            confirmDialog.dismiss();
                        }

                    });

                    // Returning before setSelected leaves the item, the selection and the total
                    // unchanged; the dialog is only dismissed when OK is pressed.
                    return;
                }

                // 3. 检查与列表中的项目是否互斥
                String conflictItem = checkItemConflict(currentSubItem);
                if (conflictItem != null) {
                    // 如果互斥，提示用户
                    ConfirmDialog confirmDialog = new ConfirmDialog(
                            this, "提示\n您当前所选项目无法和\"" +conflictItem+"\"项目同时选择");
                    confirmDialog.show();

                    confirmDialog.setClickListener(new ConfirmDialog.ClickListener() {
                        @Override
                        public void onButtonOk() {
                            confirmDialog.dismiss();
                        }
                    });

                    return;
                }

                // 4. 项目不冲突，可以选择
                if (!selectedItems.contains(currentSubItem)) {
                    selectedItems.add(currentSubItem);
                }
            } else {
                // 取消选中，从已选中列表中移除
                selectedItems.remove(currentSubItem);
            }

            // 应用新的选中状态
            currentSubItem.setSelected(newSelectedState);

            // 5. 同步所有相同ArcimDr的项目状态
            syncItemSelection(currentSubItem, newSelectedState);

            // 更新总金额
            updateTotalPrice();

            // 刷新适配器显示
            subItemAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onCreateTitleBar() {
        titleBar = (TopBar) this.findViewById(R.id.titlebar);
        titleBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                MedicaAddMenuDH.this.finish();
            }

            @Override
            public void rightButtonOnClick() {

            }
        });
    }

    @Override
    protected void initEvents() {
        // 大分类点击事件
        lvCategory.setOnItemClickListener((parent, view, position, id) -> {
            categoryAdapter.setSelectedPosition(position);
            
            // 更新二级分类列表
            subItemList.clear();
            // subItemList is cleared before the guard, so an out-of-range position leaves the
            // right-hand list empty. Without a notify call in that case, the view may still show
            // the old rows.
            if (!categoryList.isEmpty() && position < categoryList.size()) {
                Category category = categoryList.get(position);
                subItemList.addAll(category.getSubItems());
                subItemAdapter.notifyDataSetChanged();
            }
        });

        // 提交所选加项，跳转就诊卡列表页面
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedItems is sent as a list of SubItem objects, so SubItem must be
                // Serializable for the intent extras to be written.
                Intent intent = new Intent(MedicaAddMenuDH.this, MedicalCardListDH.class);
                intent.putExtra("detailList", (Serializable) mDetailList);
                intent.putExtra("selectedItems", (Serializable) selectedItems);
                intent.putExtra("totalPrice", mTotalPrice);
                intent.putExtra("locID", mLocID);
                intent.putExtra("sex", mSex);
                intent.putExtra("levelId", mLevelId);
                intent.putExtra("flag", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The dialog is closed in both onSuccess and onError, so every reply ends it.
        showUnClickableProcessDialog(this);

        JSONObject operatorJsonObject = new JSONObject();
        operatorJsonObject.put("LocID", mLocID);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("Request", operatorJsonObject);

        // The body has the form {"Request":{"LocID":<mLocID>}}.
        String jsonRequest = jsonObject.toJSONString();

        mApiService.apiForward("HM1007", jsonRequest, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                JSONObject jsonResponse = (JSONObject) result;
                // The response JSONObject is written back to text and parsed into AddItemList to
                // get typed getters.
                AddItemList addItemData = JSON.parseObject(jsonResponse.toJSONString(), AddItemList.class);
                
                // 转换数据结构
                List<Category> newCategoryList = new ArrayList<>();
                // 创建"全部"选项
                Category allCategory = new Category("全部", new ArrayList<>());
                
                if (addItemData != null && addItemData.getStationItem() != null) {
                    // 使用LinkedHashMap保持顺序
                    Map<String, Category> categoryMap = new LinkedHashMap<>();
                    
                    for (AddItemList.StationItem item : addItemData.getStationItem()) {
                        String stationName = item.getStationName();
                        int stationCode = item.getStationCode(); // 获取StationCode
                        
                        // 创建或获取Category，只根据stationName作为key
                        if (!categoryMap.containsKey(stationName)) {
                            // 创建Category时就传入stationCode，确保同一个stationName只有一个Category
                            Category category = new Category(stationName, new ArrayList<>());
                            category.setStationCode(stationCode); // 设置StationCode
                            categoryMap.put(stationName, category);
                        }
                        
                        Category category = categoryMap.get(stationName);
                        
                        // 添加检测项目到SubItemList
                        if (item.getPeOrdItemList() != null && item.getPeOrdItemList().getPeOrdItem() != null) {
                            // In this response model each StationItem carries a single PeOrdItem,
                            // so each entry adds at most one SubItem.
                            AddItemList.PeOrdItem peOrdItem = item.getPeOrdItemList().getPeOrdItem();
                            // The price is stored as "¥" plus the server's value; updateTotalPrice
                            // strips the symbol again before summing.
                            SubItem subItem = new SubItem(
                                peOrdItem.getArcimDesc(),
                                "¥" + peOrdItem.getPrice(),
                                false
                            );
                            subItem.setArcimDr(peOrdItem.getArcimDr()); // 设置ArcimDr
                            subItem.setExclusionItems(peOrdItem.getExclusionItems()); // 设置ExclusionItems
                            category.getSubItems().add(subItem);
                            // 同时添加到"全部"分类中
                            allCategory.getSubItems().add(subItem);
                        }
                    }
                    
                    newCategoryList.addAll(categoryMap.values());
                }
                
                // 将"全部"选项添加到开头
                newCategoryList.add(0, allCategory);
                
                categoryList.clear();
                categoryList.addAll(newCategoryList);
                
                if (!categoryList.isEmpty()) {
                    subItemList.clear();
                    // The right-hand list starts with every item from "全部"; categoryAdapter's
                    // selected position is not set here.
                    subItemList.addAll(categoryList.get(0).getSubItems());
                    subItemAdapter.notifyDataSetChanged();
                    categoryAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onError(String errorMsg) {
                // On failure only the dialog closes; both lists stay as they were, which is empty
                // on first load.
                closeProcessDialog();
            }
        });
    }
    
    /**
     * 同步所有相同ArcimDr的项目选中状态
     */
    private void syncItemSelection(SubItem targetItem, boolean selected) {
        // When the target has a null ArcimDr, nothing matches and only the caller's own
        // setSelected applies. Otherwise, for example, two separate objects both with ArcimDr "X"
        // are both set and both tracked in selectedItems.
        String targetArcimDr = targetItem.getArcimDr();

        // 遍历所有分类中的所有项目
        for (Category category : categoryList) {
            for (SubItem item : category.getSubItems()) {
                // 如果ArcimDr相同，同步状态
                if (targetArcimDr != null && targetArcimDr.equals(item.getArcimDr())) {
                    item.setSelected(selected);
                    // 同时更新selectedItems列表
                    if (selected) {
                        if (!selectedItems.contains(item)) {
                            selectedItems.add(item);
                        }
                    } else {
                        selectedItems.remove(item);
                    }
                }
            }
        }
    }

    /**
     * 更新总金额
     * 总金额 = mPackagePrice + 所有选中项目的价格总和（不重复计算）
     */
    private void updateTotalPrice() {
        // 1. 解析套餐基础价格
        double packagePrice = 0.0;
        // A null or empty package price counts as 0.
        if (mPackagePrice != null && !mPackagePrice.isEmpty()) {
            // 移除人民币符号和非数字字符，只保留数字和小数点
            String priceStr = mPackagePrice.replaceAll("[^0-9.]", "");
            try {
                packagePrice = Double.parseDouble(priceStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                packagePrice = 0.0;
            }
        }

        // 2. 计算选中项目的价格总和（按ArcimDr去重）
        double selectedItemsPrice = 0.0;
        // 用于记录已计算过的ArcimDr，避免重复计算
        java.util.Set<String> processedArcimDrs = new java.util.HashSet<>();

        // 遍历所有分类中的所有项目，找出所有选中的项目
        for (Category category : categoryList) {
            for (SubItem item : category.getSubItems()) {
                if (item.isSelected()) {
                    // 获取该项目的ArcimDr，如果为空则跳过（无法去重）
                    String arcimDr = item.getArcimDr();
                    // Items are counted once per ArcimDr, because each one appears in "全部" and
                    // again in its station. Selected items with a null ArcimDr add nothing to the
                    // sum.
                    if (arcimDr != null && !processedArcimDrs.contains(arcimDr)) {
                        // 记录已计算的ArcimDr
                        processedArcimDrs.add(arcimDr);

                        String priceStr = item.getPrice();
                        // 移除人民币符号和非数字字符，只保留数字和小数点
                        String cleanPriceStr = priceStr.replaceAll("[^0-9.]", "");
                        try {
                            // For example, "¥50" and "¥20.5" parse to 50.0 and 20.5. With a
                            // package price of 300 the total is 370.5, shown as "¥370.50".
                            double price = Double.parseDouble(cleanPriceStr);
                            selectedItemsPrice += price;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            // 价格解析失败时跳过该项目
                        }
                    }
                }
            }
        }

        // 3. 总金额 = 套餐基础价格 + 选中项目的价格总和
        mTotalPrice = packagePrice + selectedItemsPrice;

        // 更新UI显示
        if (mTvTotalPrice != null) {
            mTvTotalPrice.setText("¥" + String.format("%.2f", mTotalPrice));
        }
    }
    
    /**
     * 检查项目是否在已选中的detailList中
     * @param subItem 需要检查的子项目
     * @return true表示已存在，false表示不存在
     */
    private boolean isItemInDetailList(SubItem subItem) {
        // Null input, an item without an ArcimDr, or a missing detail list all count as not
        // included.
        if (subItem == null || subItem.getArcimDr() == null || mDetailList == null) {
            return false;
        }

        String arcimDr = subItem.getArcimDr();

        // 遍历detailList中的所有项目
        for (PackageItemData.StationItem stationItem : mDetailList) {
            if (stationItem.getPeOrdItemList() != null &&
                stationItem.getPeOrdItemList().getPeOrdItem() != null) {

                // In PackageItemData a station carries a list of PeOrdItems, unlike the single
                // PeOrdItem in AddItemList, so every entry is compared.
                for (PackageItemData.PeOrdItem peOrdItem : stationItem.getPeOrdItemList().getPeOrdItem()) {
                    // 如果ArcimDr匹配，返回true
                    if (peOrdItem.getArcimDr() != null &&
                        peOrdItem.getArcimDr().equals(arcimDr)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 检查当前项目是否与已有的项目互斥（相互排斥）
     * 检查逻辑：
     * 1. 检查当前项目的ExclusionItems是否包含detailList中项目的ArcimDr
     * 2. 检查当前项目的ExclusionItems是否包含已选中项目的ArcimDr
     * 
     * @param currentItem 当前要选择的项目
     * @return 如果互斥，返回冲突的项目名称；否则返回null
     */
    private String checkItemConflict(SubItem currentItem) {
        // An item with no exclusion string conflicts with nothing.
        if (currentItem == null || currentItem.getExclusionItems() == null || 
            currentItem.getExclusionItems().isEmpty()) {
            return null;
        }

        String excludeItems = currentItem.getExclusionItems();

        // 1. 检查detailList中的项目
        if (mDetailList != null) {
            for (PackageItemData.StationItem stationItem : mDetailList) {
                if (stationItem.getPeOrdItemList() != null && 
                    stationItem.getPeOrdItemList().getPeOrdItem() != null) {
                    
                    for (PackageItemData.PeOrdItem peOrdItem : stationItem.getPeOrdItemList().getPeOrdItem()) {
                        // Matching is by substring: the other item's ArcimDr only has to appear
                        // somewhere in this item's ExclusionItems string. The string is not split
                        // into entries.
                        if (peOrdItem.getArcimDr() != null && excludeItems.contains(peOrdItem.getArcimDr())) {
                            // 找到互斥项目，返回项目名称
                            return peOrdItem.getArcimDesc();
                        }
                    }
                }
            }
        }

        // 2. 检查所有分类中已选中的项目
        for (Category category : categoryList) {
            // Only selected items are compared, and the first match found across categories, "全部"
            // first, gives the name shown in the dialog.
            for (SubItem item : category.getSubItems()) {
                if (item.isSelected() && item.getArcimDr() != null && 
                    excludeItems.contains(item.getArcimDr())) {
                    // 找到互斥项目，返回项目名称
                    return item.getArcimDesc();
                }
            }
        }

        return null; // 不互斥，可以选择
    }

}
