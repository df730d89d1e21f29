package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.minyangsihai.gzyf.R;

import tai.mengzhu.circle.entity.ArticleModel;

/**
 * Article row using item_home. Loads item.img with Glide into R.id.img and shows item.title.
 */
public class ArticleAdapter extends e.a.a.c.a.a<ArticleModel, BaseViewHolder> {

    public ArticleAdapter() {
        super(R.layout.item_home);
    }

    @Override
    protected void G(BaseViewHolder holder, ArticleModel item) {
        ((com.bumptech.glide.k) com.bumptech.glide.b.t(N()).r(item.img)
                .S(R.mipmap.ic_launcher))
                .r0((ImageView) holder.findView(R.id.img));
        holder.setText(R.id.title, item.title);
    }
}
