/*
 * Shows a list of color swatches built from color strings and reports the tapped string to an
 * OnColorClickListener. Each string is drawn as a tint over the item's ImageView. The special
 * value "-1" uses the none_choose_color resource instead. The adapter keeps the caller's list
 * reference, so getColorList returns that same list.
 */
package notes.easy.android.mynotes.models.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtetix.notelist.R;

import java.util.List;

public class ChooseColorAdapter extends RecyclerView.Adapter<ChooseColorAdapter.ColorViewHolder>{

    private List<String> colorList;
    private OnColorClickListener listener;

    public ChooseColorAdapter(List<String> list, OnColorClickListener listener){
        this.colorList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_choose_color, parent, false);
        return new ColorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        String color = colorList.get(position);
        // "-1" stands for "no color"
        if(TextUtils.equals(color, "-1")){
            holder.ivColor.setColorFilter(holder.ivColor.getContext().getResources().getColor(R.color.none_choose_color));
        }else {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for a string it cannot parse, so every entry other than
            // "-1" must be in such a form.
            holder.ivColor.setColorFilter(Color.parseColor(color));
        }
        // Only positions 0 to 4 show the bottom view, and from index 5 on it is hidden. It is set
        // in both cases because holders are reused.
        holder.view_bottom.setVisibility(position > 4 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> {
            if (listener != null){
                // The raw list string is passed back, so a click on the no-color item delivers
                // "-1".
                listener.onColorClick(color);
            }
        });
    }

    public List<String> getColorList() {
        return colorList;
    }

    @Override
    public int getItemCount() {
        return colorList == null ? 0 : colorList.size();
    }

    public interface OnColorClickListener{
        void onColorClick(String color);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder{

        public ImageView ivColor;
        public View view_bottom;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            ivColor = itemView.findViewById(R.id.iv_color);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }
}
