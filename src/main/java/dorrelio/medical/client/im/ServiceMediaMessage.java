/*
 * Carries a service offer as a Rong IM message. It can be built from a ServiceBean, a parcel or
 * UTF-8 JSON bytes. The two decoding paths then let the dash-joined extra string override id,
 * name, price, thumb and doctorId. encode and writeToParcel write all eight fields in the same
 * order that the matching constructor reads them back.
 */
package dorrelio.medical.client.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.open.log.SLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "App:SimpleMsg",
        flag = 3
)
public class ServiceMediaMessage extends MessageContent {
    public final String TAG = "ServiceMediaMessage";

    /**
     * These defaults survive when decoding throws before a field is reached.
     */
    int id = 0;
    String name = "";
    String thumb = "";
    int week = 0;
    String price = "";
    String doctorId = "";
    String content = "";
    String extra = "";

    /**
     * Only obtain uses this constructor. It leaves the defaults in place until obtain copies the
     * bean's fields in.
     */
    private ServiceMediaMessage() {
    }

    /**
     * The read order must match writeToParcel exactly. Each value is taken from the parcel by
     * position, not by name.
     */
    public ServiceMediaMessage(Parcel in) {
        id = ParcelUtils.readIntFromParcel(in);
        name = ParcelUtils.readFromParcel(in);
        thumb = ParcelUtils.readFromParcel(in);
        week = ParcelUtils.readIntFromParcel(in);
        price = ParcelUtils.readFromParcel(in);
        doctorId = ParcelUtils.readFromParcel(in);
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        // Any data in extra overrides the fields just read, so the parcel's id, name, price, thumb
        // and doctorId can be replaced here; an extra that does not parse leaves them as read.
        try {
            parseDate(extra);
        } catch (Exception e) {
            SLog.e(TAG, "ServiceMediaMessage parse error:" + e.toString());
        }
    }

    /**
     * Reads the JSON that encode produces, using the same UTF-8 charset.
     */
    public ServiceMediaMessage(byte[] data) {
        try {
            String jsonStr = new String(data, StandardCharsets.UTF_8);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // The opt getters give 0 or "" for missing keys, so a partial JSON object still
            // decodes.
            id = jsonObject.optInt("id");
            name = jsonObject.optString("name");
            thumb = jsonObject.optString("thumb");
            week = jsonObject.optInt("week");
            price = jsonObject.optString("price");
            doctorId = jsonObject.optString("doctorId");
            content = jsonObject.optString("content");
            extra = jsonObject.optString("extra");
            // This runs after every key is read, so the parts of extra replace the JSON values.
            parseDate(extra);
        } catch (Exception e) {

            SLog.e(TAG, "ServiceMediaMessage parse error:" + e.toString());
        }
    }

    // extra holds "id-name-price-thumb-doctorId"; present parts override the fields. More parts
    // than that means a value itself holds "-" (a link, say): then only the id is taken.
    public void parseDate(String extra) {
        if (!TextUtils.isEmpty(extra)) {
            // Java's split drops trailing empty parts. So "12-" yields one part and changes only
            // the id.
            String[] params = extra.split("-");
            // A first part such as "abc" throws NumberFormatException, and both constructors catch
            // it.
            if (params.length > 0) id = Integer.parseInt(params[0]);
            if (params.length > 5) return;
            // For example, "12-Checkup-99-a.png-d7" sets id 12, name Checkup, price 99, thumb
            // a.png and doctorId d7.
            if (params.length > 1) name = params[1];
            if (params.length > 2) price = params[2];
            if (params.length > 3) thumb = params[3];
            if (params.length > 4) doctorId = params[4];
        }
    }

    @Override
    public byte[] encode() {
        // Every field is written under the key the byte-array constructor reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("thumb", thumb);
            jsonObject.put("week", week);
            jsonObject.put("price", price);
            jsonObject.put("doctorId", doctorId);
            jsonObject.put("content", content);
            jsonObject.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
            SLog.e(TAG, "ServiceMediaMessage encode error:" + e.toString());
            // If a put fails, encode returns null instead of partial bytes.
            return null;
        }
        return jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * This copies the bean as it is. Unlike the decoding constructors, it does not parse extra.
     */
    public static ServiceMediaMessage obtain(ServiceBean item) {
        ServiceMediaMessage obj = new ServiceMediaMessage();
        obj.id = item.getId();
        obj.name = item.getName();
        obj.thumb = item.getThumb();
        obj.week = item.getWeek();
        obj.price = item.getPrice();
        obj.doctorId = item.getDoctorId();
        obj.content = item.getContent();
        obj.extra = item.getExtra();
        return obj;
    }

    /**
     * The write order matches the reads in the Parcel constructor. Reordering either side would
     * shift every field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, thumb);
        ParcelUtils.writeToParcel(dest, week);
        ParcelUtils.writeToParcel(dest, price);
        ParcelUtils.writeToParcel(dest, doctorId);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    /**
     * The bean gets the current fields, which may already hold values taken from extra.
     */
    public ServiceBean getServiceBean() {
        ServiceBean serviceBean = new ServiceBean();
        serviceBean.setId(id);
        serviceBean.setName(name);
        serviceBean.setThumb(thumb);
        serviceBean.setPrice(price);
        serviceBean.setWeek(week);
        serviceBean.setDoctorId(doctorId);
        serviceBean.setContent(content);
        serviceBean.setExtra(extra);
        return serviceBean;
    }

    /**
     * This overwrites all eight fields without parsing extra.
     */
    public void setServiceBean(ServiceBean serviceBean) {
        this.id = serviceBean.getId();
        this.name=serviceBean.getName();
        this.thumb=serviceBean.getThumb();
        this.week=serviceBean.getWeek();
        this.price=serviceBean.getPrice();
        this.doctorId=serviceBean.getDoctorId();
        this.content=serviceBean.getContent();
        this.extra=serviceBean.getExtra();
    }

    /**
     * Android uses this to rebuild messages from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<ServiceMediaMessage> CREATOR = new Parcelable.Creator<ServiceMediaMessage>() {
        @Override
        public ServiceMediaMessage createFromParcel(Parcel source) {
            return new ServiceMediaMessage(source);
        }

        @Override
        public ServiceMediaMessage[] newArray(int size) {
            return new ServiceMediaMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
