/*
 * init reads the sheep id from the intent. Each onResume rebuilds layoutInfo from a fresh LitePal
 * read, so edits saved in SheepEditActivity show up when the user comes back. An edit tap sets a
 * flag and goes through the base class's requestPendingAction, which calls performPendingAction to
 * open the editor.
 */
package tai.mengzhu.circle.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.minyangsihai.gzyf.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.Sheep;

/**
 * 羊只详情页: the fields of one sheep, read again on every resume, and an edit button that opens
 * SheepEditActivity for it.
 */
public class SheepDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.layoutInfo)
    LinearLayout layoutInfo;
    @BindView(R.id.btnEdit)
    TextView btnEdit;

    private long sheepId;
    /** 是否已请求编辑 */
    private boolean editRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sheep_detail;
    }

    @Override
    protected void init() {
        // Without an "id" extra this is -1; LitePal.find then returns null, and onResume closes
        // the page.
        sheepId = getIntent().getLongExtra("id", -1);
        topbar.setTitle("羊只详情");
        topbar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
                .setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The views are cleared first because onResume runs on every return from the editor;
        // without this the rows would be added again.
        layoutInfo.removeAllViews();
        Sheep s = LitePal.find(Sheep.class, sheepId);
        if (s == null) {
            finish();
            return;
        }
        addInfo("耳标号", s.getEarTag());
        addInfo("名称", s.getName());
        addInfo("品种", s.getBreed());
        addInfo("性别", s.getGender());
        // The "kg" suffix is added only to a non-empty weight. An empty weight is passed as "",
        // which addInfo shows as 未填写.
        addInfo("体重", TextUtils.isEmpty(s.getWeight()) ? "" : s.getWeight() + "kg");
        // An empty group shows 未分组 instead of the generic 未填写.
        addInfo("分组", TextUtils.isEmpty(s.getGroupName()) ? "未分组" : s.getGroupName());
        addInfo("状态", s.getStatus());
    }

    private void addInfo(String label, String value) {
        TextView tv = new TextView(this);
        tv.setText(label + "：" + (TextUtils.isEmpty(value) ? "未填写" : value));
        tv.setTextColor(0xFF333333);
        tv.setTextSize(15);
        // 12 dp is converted to pixels. At density 3 that gives 36 px of side padding and 18 px
        // above and below.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        layoutInfo.addView(tv);
    }

    @OnClick({R.id.btnEdit})
    public void onEditClick() {
        editRequested = true;
        requestPendingAction();
    }

    @Override
    protected void performPendingAction() {
        // The flag ensures that only an edit click opens the editor when this hook runs.
        if (!editRequested) return;
        editRequested = false;
        SheepEditActivity.start(this, sheepId);
    }

    private void onBackClick(View v) {
        finish();
    }

    public static void start(Context context, long id) {
        Intent intent = new Intent(context, SheepDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
