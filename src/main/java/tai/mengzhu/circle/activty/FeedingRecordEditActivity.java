/*
 * Form screen that creates or edits one FeedingRecord. init reads the id extra and loads that
 * record, or falls back to a blank one. fillForm then builds FormFactory rows in layoutForm,
 * pre-filled from the record and from the stored Feed and SheepGroup lists. Choosing a feed or
 * group updates feedId, feedType and groupId, values the rows do not hold themselves. A save click
 * sets saveRequested and calls requestPendingAction; performPendingAction validates the input,
 * writes it to a new or reloaded record, stores it with LitePal and closes the screen after a
 * short delay.
 */
package tai.mengzhu.circle.activty;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.stats.FormFactory;
import tai.mengzhu.circle.stats.StatisticsHelper;
import tai.mengzhu.circle.entity.Feed;
import tai.mengzhu.circle.entity.FeedingRecord;
import tai.mengzhu.circle.entity.SheepGroup;

public class FeedingRecordEditActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layoutForm)
    LinearLayout layoutForm;
    @BindView(R.id.btnSave)
    TextView btnSave;

    /**
     * Zero or below means a new record. It comes from the intent and becomes the saved id after an
     * insert.
     */
    private long recordId;
    private FeedingRecord feedingRecord;

    private FormFactory.SelectRow feedField;
    private FormFactory.InputRow amountField;
    private FormFactory.SelectRow unitField;
    private FormFactory.InputRow costField;
    private FormFactory.SelectRow groupField;
    private FormFactory.SelectRow dateField;
    private FormFactory.InputRow remarkField;

    /**
     * Kept in the same order as the option arrays given to the select rows, so a selected position
     * indexes straight into these lists.
     */
    private List<Feed> feeds = new ArrayList<>();
    private List<SheepGroup> groups = new ArrayList<>();
    private boolean saveRequested;

    /**
     * Selection state the rows do not show. An empty string means nothing is chosen, and an empty
     * groupId stands for the 全群 option.
     */
    private String feedId = "";
    private String feedType = "";
    private String groupId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form;
    }

    @Override
    protected void performPendingAction() {
        // Acts only after a save click. The flag is cleared first, so a repeat call without a new
        // click does nothing.
        if (!saveRequested) {
            return;
        }
        saveRequested = false;
        String feedName = feedField.valueView.getText().toString().trim();
        if (TextUtils.isEmpty(feedName)) {
            showErrorTip(btnSave, "请选择饲料");
            return;
        }

        String amountStr = amountField.inputView.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            showErrorTip(btnSave, "请输入饲喂量");
            return;
        }

        String unit = unitField.valueView.getText().toString().trim();
        String costStr = costField.inputView.getText().toString().trim();
        // Cost is optional: empty or unparsable text saves as 0. For example, "12.5" gives 12.5,
        // while "abc" leaves 0.
        double cost = 0;
        if (!TextUtils.isEmpty(costStr)) {
            try {
                cost = Double.parseDouble(costStr);
            } catch (NumberFormatException e) {
                // 不处理
            }
        }

        String groupName = groupField.valueView.getText().toString().trim();
        String feedingDate = dateField.valueView.getText().toString().trim();
        String remark = remarkField.inputView.getText().toString().trim();

        // Choosing 全群, or choosing nothing, stores an empty group id and name instead of pointing
        // to a SheepGroup.
        if (TextUtils.isEmpty(groupName) || "全群".equals(groupName)) {
            groupId = "";
            groupName = "";
        }

        // A record deleted since init is saved as a new row instead of being updated.
        boolean isAdd = recordId <= 0;
        FeedingRecord record;
        if (isAdd) {
            record = new FeedingRecord();
            record.setCreateTime(System.currentTimeMillis());
        } else {
            record = LitePal.find(FeedingRecord.class, recordId);
            if (record == null) {
                record = new FeedingRecord();
                record.setCreateTime(System.currentTimeMillis());
                isAdd = true;
            }
        }

        record.setFeedId(feedId);
        record.setFeedName(feedName);
        record.setFeedType(feedType);
        // The amount is stored as the trimmed text, without being parsed as a number.
        record.setAmount(amountStr);
        record.setUnit(unit);
        record.setCost(cost);
        record.setGroupId(groupId);
        record.setGroupName(groupName);
        record.setFeedingDate(feedingDate);
        record.setRemark(remark);

        if (isAdd) {
            record.save();
            recordId = record.getId();
        } else {
            // LitePal's update skips fields that hold their type's default value. A cost of 0 must
            // therefore be marked with setToDefault to overwrite a stored non-zero cost.
            if (cost == 0) record.setToDefault("cost");
            record.update(recordId);
        }

        showSuccessTip(btnSave, "保存成功");
        // The 800 ms delay keeps the success tip visible before the screen closes.
        btnSave.postDelayed(this::finish, 800);
    }

    @Override
    protected void init() {
        // The id is -1 when the extra is absent; that, like any id of zero or below, is the add
        // case.
        recordId = getIntent().getLongExtra("id", -1);
        if (recordId <= 0) {
            topbar.setTitle("新增饲喂记录");
            feedingRecord = new FeedingRecord();
        } else {
            topbar.setTitle("编辑饲喂记录");
            feedingRecord = LitePal.find(FeedingRecord.class, recordId);
            // An id that no longer exists is treated as a new record, so save inserts instead of
            // updating.
            if (feedingRecord == null) {
                feedingRecord = new FeedingRecord();
                recordId = -1;
                topbar.setTitle("新增饲喂记录");
            }
        }
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        fillForm();
    }

    private void fillForm() {
        // Seeding the ids from the record keeps the stored values when the user leaves a selection
        // unchanged; nulls become empty strings.
        feedId = feedingRecord.getFeedId() != null ? feedingRecord.getFeedId() : "";
        feedType = feedingRecord.getFeedType() != null ? feedingRecord.getFeedType() : "";
        groupId = feedingRecord.getGroupId() != null ? feedingRecord.getGroupId() : "";

        // 饲料
        feeds = LitePal.order("updateTime desc").find(Feed.class);
        List<String> feedNames = new ArrayList<>();
        for (Feed feed : feeds) {
            feedNames.add(feed.getName());
        }
        String[] feedArray = feedNames.toArray(new String[0]);
        feedField = FormFactory.createSelectRowWithListener(layoutForm, "饲料", "请选择饲料", feedingRecord.getFeedName(),
                feedArray, this::onFeedSelected);

        // 饲喂量
        amountField = FormFactory.createNumericInputRow(layoutForm, "饲喂量", "请输入饲喂量", feedingRecord.getAmount());

        // 单位
        String unitVal = TextUtils.isEmpty(feedingRecord.getUnit()) ? "kg" : feedingRecord.getUnit();
        // Unit defaults to kg when the record has none, including every new record.
        unitField = FormFactory.createSelectRowWithListener(layoutForm, "单位", "请选择单位", unitVal,
                new String[]{"kg", "包", "斤"}, null);

        // 成本(元)
        String costStr = recordId > 0 ? formatCost(feedingRecord.getCost()) : "";
        // A new record shows a blank cost, so the hint appears instead of 0.
        costField = FormFactory.createNumericInputRow(layoutForm, "成本(元)", "请输入成本", costStr);

        // 饲喂分组
        groups = LitePal.order("createTime desc").find(SheepGroup.class);
        List<String> groupNames = new ArrayList<>();
        for (SheepGroup group : groups) {
            groupNames.add(group.getName());
        }
        // 全群 is appended after every group, so its position is groups.size(); onGroupSelected
        // relies on it being last.
        groupNames.add("全群");
        String[] groupArray = groupNames.toArray(new String[0]);
        String groupVal = !TextUtils.isEmpty(feedingRecord.getGroupName()) ? feedingRecord.getGroupName() : "全群";
        groupField = FormFactory.createSelectRowWithListener(layoutForm, "饲喂分组", "请选择分组", groupVal,
                groupArray, (which, pos) -> onGroupSelected(groupArray, which, pos));

        // 饲喂日期
        String dateVal = TextUtils.isEmpty(feedingRecord.getFeedingDate())
                ? StatisticsHelper.dateFormat.format(new java.util.Date())
                : feedingRecord.getFeedingDate();
        // A record without a date, including a new one, defaults to today formatted with
        // StatisticsHelper.dateFormat.
        dateField = FormFactory.createSelectRow(layoutForm, "饲喂日期", "请选择饲喂日期", dateVal);

        // 备注: 可选输入
        remarkField = FormFactory.createMultiLineInputRow(layoutForm, "备注", "请输入备注", feedingRecord.getRemark());
    }

    /**
     * Drops a zero fraction: 12.0 shows as "12", while 12.5 stays "12.5".
     */
    private String formatCost(double cost) {
        if (cost == (long) cost) {
            return String.valueOf((long) cost);
        }
        return String.valueOf(cost);
    }

    private void onFeedSelected(String selected, int pos) {
        // The position indexes feeds, which matches the order of the option array built in
        // fillForm. An out-of-range position leaves the previous choice in place.
        if (pos >= 0 && pos < feeds.size()) {
            Feed feed = feeds.get(pos);
            feedId = String.valueOf(feed.getId());
            feedType = feed.getType() != null ? feed.getType() : "";
        }
    }

    private void onGroupSelected(String[] groupArray, String selected, int pos) {
        // The last option, or any option named 全群, clears the group. With two groups, pos 2 is 全群
        // and clears it, while pos 1 takes the id of groups.get(1).
        if (pos == groupArray.length - 1 || "全群".equals(selected)) {
            groupId = "";
        } else if (pos >= 0 && pos < groups.size()) {
            groupId = String.valueOf(groups.get(pos).getId());
        }
    }

    @OnClick(R.id.btnSave)
    public void onSaveClick() {
        // The click only records intent; validation and saving happen in performPendingAction.
        saveRequested = true;
        requestPendingAction();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Pass -1 for an empty form, or a stored record id to edit that record.
     */
    public static void start(android.content.Context context, long id) {
        android.content.Intent intent = new android.content.Intent(context, FeedingRecordEditActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
