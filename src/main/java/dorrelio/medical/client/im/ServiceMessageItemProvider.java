/*
 * Renders ServiceMediaMessage content in a Rong IM conversation as a service card. newView
 * inflates the card and stores its child views in a holder set as the view's tag. bindView reads
 * the holder back from the tag, so it relies on a view made by newView. A click opens the service
 * page in DMWebActivity.
 */
package dorrelio.medical.client.im;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import dorrelio.medical.base.common.CommonData;
import dorrelio.medical.base.utils.GlideUtils;
import dorrelio.medical.client.R;
import dorrelio.medical.client.ui.activity.DMWebActivity;

@ProviderTag(messageContent = ServiceMediaMessage.class,
        showReadState = true,
        showProgress = false
)
public class ServiceMessageItemProvider extends IContainerItemProvider.MessageProvider<ServiceMediaMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_list_2, group, false);
        ViewHolder holder = new ViewHolder();

        holder.ivShop = view.findViewById(R.id.ivShop);
        holder.tvTitle = view.findViewById(R.id.tvTitle);
        holder.tvWeek = view.findViewById(R.id.tvWeek);
        holder.tvPrice = view.findViewById(R.id.tvPrice);

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, int position, ServiceMediaMessage content, UIMessage message) {
        // The cast assumes the view came from newView, which set this tag.
        ViewHolder holder = (ViewHolder) view.getTag();
        Context context = view.getContext();
        // The image is loaded from the message's thumb field.
        GlideUtils.INSTANCE.loadImg(context, content.thumb, holder.ivShop, true);
        holder.tvTitle.setText(content.name);
        holder.tvPrice.setText(content.price);
        // The week value is wrapped in a fixed label, so week 7 shows 周期7天.
        holder.tvWeek.setText("周期" + content.week + "天");
    }

    @Override
    public Spannable getContentSummary(ServiceMediaMessage data) {
        // No summary text is produced for this message type.
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ServiceMediaMessage content, UIMessage message) {
        Context context = view.getContext();
        // The intent targets the top activity but is started from the view's context.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), DMWebActivity.class);
        // The URL appends the query to the configured base value. For id 12 and doctor d7, it ends
        // in "&type=1&id=12&doctor=d7".
        intent.putExtra("web_key", CommonData.H5Data.Companion.getDEPARTMENT_SERVICES() + "&type=1&id=" + content.id + "&doctor=" + content.doctorId);
        context.startActivity(intent);
    }

    /**
     * Caches the card's child views so bindView avoids repeated findViewById lookups.
     */
    private class ViewHolder {
        ImageView ivShop;
        TextView tvTitle, tvWeek, tvPrice;
    }
}
