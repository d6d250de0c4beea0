/*
 * Shows a note's checklist preview as up to six pre-inflated rows, each a checkbox plus text, and
 * keeps the total number of text lines within a budget. setConfig stores the items, grid flag,
 * width and note. setMaxLine stores the budget and calls relayout, which does nothing until width
 * is non-zero and note is set. relayout turns each item's HTML into plain text with list markers
 * and emoji, measures its wrapped line count with a shared TextPaint, and styles the checkbox and
 * text for checked state and dark mode. It cuts the last shown item's maxLines so the total stays
 * within the budget, and reset clears the items and returns every row to an empty, unchecked,
 * hidden state.
 */
package notes.easy.android.mynotes.view;

import app.html.ElementVisitor;

import html.HtmlUtils;

import android.content.Context;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.TypefaceCompat;

import com.galtetix.notelist.App;
import com.galtetix.notelist.R;
import com.galtetix.notelist.data.bean.Note;
import com.galtetix.notelist.domain.request.NoteRequest;

import java.util.ArrayList;
import java.util.List;

import notes.easy.android.mynotes.models.CheckListItem;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeTraversor;

public class CheckListView extends LinearLayout {

    /**
     * Row roots, checkbox views and text views are three parallel lists filled in the same order
     * by initViews, so one index picks the parts of one row.
     */
    public List<View> itemViews = new ArrayList<>();

    public List<View> checkboxViews = new ArrayList<>();


    public List<TextView> textViews = new ArrayList<>();

    /**
     * Copy of the list passed to setConfig; relayout reads it by index and writes each item's
     * measured line count back into it.
     */
    public List<CheckListItem>items = new ArrayList<>();


    public Note note;
    public int width;
    public boolean isGrid;
    /**
     * Total number of text lines the preview may show across all rows; relayout also stops after
     * this many rows.
     */
    public int maxLine;
    public Context context;

    /**
     * Read by relayout to pick checkbox drawables and the checked text colour; set through
     * setCheckColor.
     */
    public boolean darkMode;

    public CheckListView(Context context){
        this(context,null);
    }

    public CheckListView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public CheckListView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * Clears the items and returns each row to the unchecked look: checkbox drawable, empty text,
     * six max lines, paint flags reduced to anti-alias so no strike-through remains, and hidden.
     * Rows become visible again only through relayout.
     */
    public void reset(){
        items.clear();
        for(View view:checkboxViews){
            view.setBackgroundResource(R.drawable.shape_checklist_unchecked);
        }
        for(TextView view:textViews){
            view.setText("");
            view.setMaxLines(6);
            view.getPaint().setFlags(0);
            view.getPaint().setAntiAlias(true);
            view.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        }
        for(View view:itemViews){
            view.setVisibility(GONE);
        }
    }

    /**
     * Stores the dark flag for later relayouts and at once recolours every text view with the
     * white or black secondary colour; checked rows get their faded colour back on the next
     * relayout.
     */
    public void setCheckColor (boolean dark){
        darkMode = dark;
        if(checkboxViews.size()<1) return;
        if(darkMode){
            for(int i =0;i<textViews.size();i++){
                textViews.get(i).setTextColor(App.instance.getResources().getColor(R.color.theme_text_white_secondary));
            }
        }else{
            for(int j = 0;j<textViews.size();j++){
                textViews.get(j).setTextColor(App.instance.getResources().getColor(R.color.theme_text_black_secondary));
            }
        }
    }

    public void setMaxLine(int maxLine){
        this.maxLine =maxLine;
        relayout();
    }



    /**
     * Only stores state; nothing is redrawn until relayout runs, for example through setMaxLine.
     * The list is copied, so later changes to data are not seen here.
     */
    public void setConfig(List<CheckListItem>data,boolean isGrid,int width,Note note){
        this.items.clear();
        this.items.addAll(data);
        this.isGrid = isGrid;
        this.width = width;
        this.note = note;
        Log.v("CheckListView","setConfig "+(note == null));
    }
    /**
     * Inflates six rows and keeps their checkbox and text views, but attaches only the first three
     * as children of this vertical layout. Also builds the 14sp Manrope Medium TextPaint and line
     * spacing that relayout uses for measuring, so line counts follow this paint rather than each
     * TextView's own.
     */
    public final void initViews(Context context){
        setOrientation(VERTICAL);
        View item1 =  LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item2 =  LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item3 =  LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item4 =  LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item5 =  LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);
        View item6 =  LayoutInflater.from(context).inflate(R.layout.layout_checklist_item, null, false);

        View checkView1 = item1.findViewById(R.id.checklist_checkbox);
        View checkView2 = item2.findViewById(R.id.checklist_checkbox);
        View checkView3 = item3.findViewById(R.id.checklist_checkbox);
        View checkView4 = item4.findViewById(R.id.checklist_checkbox);
        View checkView5 = item5.findViewById(R.id.checklist_checkbox);
        View checkView6 = item6.findViewById(R.id.checklist_checkbox);

        TextView textView1 = item1.findViewById(R.id.checklist_textview);
        TextView textView2 = item2.findViewById(R.id.checklist_textview);
        TextView textView3 = item3.findViewById(R.id.checklist_textview);
        TextView textView4 = item4.findViewById(R.id.checklist_textview);
        TextView textView5 = item5.findViewById(R.id.checklist_textview);
        TextView textView6 = item6.findViewById(R.id.checklist_textview);

        itemViews.add(item1);
        itemViews.add(item2);
        itemViews.add(item3);
        itemViews.add(item4);
        itemViews.add(item5);
        itemViews.add(item6);

        checkboxViews.add(checkView1);
        checkboxViews.add(checkView2);
        checkboxViews.add(checkView3);
        checkboxViews.add(checkView4);
        checkboxViews.add(checkView5);
        checkboxViews.add(checkView6);

        textViews.add(textView1);
        textViews.add(textView2);
        textViews.add(textView3);
        textViews.add(textView4);
        textViews.add(textView5);
        textViews.add(textView6);

        addView(item1);
        addView(item2);
        addView(item3);

        textPaint = new TextPaint();
        textPaint.setTextSize(context.getResources().getDimensionPixelOffset(R.dimen.text_14sp));
        textPaint.setTypeface(TypefaceCompat.createFromResourcesFontFile(context, context.getResources(),
                R.font.manrope_medium, "", 0));
        lineSpacingMultiplier = 1.0f;
    }
    public float lineSpacingMultiplier;
    public TextPaint textPaint;

    public void relayout(){
        // Without a width or a note there is nothing to measure against, so the rows keep their
        // current state.
        if(width == 0||note == null) return;
        int textPaddingOffset = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.size_8dp);
        int lRIds = App.getInstance().getResources().getDimensionPixelOffset(R.dimen.size_14dp);
        // Measuring width is the given width minus 8dp and 14dp; for example, width 300px where
        // these come to 16px and 28px leaves 256px per line.
        int paddingWidth = textPaddingOffset+lRIds;
        StaticLayout textLayout = null;
        int lines = 0;
        int itemIndex = 0;
        // Walks the items in order and stops at the first of: maxLine rows done, the end of items,
        // or the line budget used up. i and itemIndex advance together.
        for(int i = 0;i<maxLine&&itemIndex<items.size()&&lines<maxLine;i++){
            CheckListItem item = items.get(itemIndex);
            TextView textView = textViews.get(itemIndex);
            View checkView = checkboxViews.get(itemIndex);

            org.jsoup.nodes.Document doc = HtmlUtils.parseHtml(item.getText());
            StringBuilder builder = new StringBuilder();

            // Converts the item's HTML into plain text with list markers, line breaks and emoji tags
            ElementVisitor visitor = new ElementVisitor() {
                // State kept across the traversal of one item: whether the walk is inside a ul,
                // and the next number for an li, reset to 1 when an ol closes.
                public boolean inUnorderedList = false;
                public boolean inOrderedList = false;
                public int orderedIndex = 1;

                @Override
                public void leaveNode(org.jsoup.nodes.Node node, int depth) {
                    // Each closing li ends its line, so every list entry sits on its own line.
                    if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("li")) {
                        builder.append("\n");
                    } else if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("ul")) {
                        inUnorderedList = false;
                    } else if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("ol")) {
                        inOrderedList = false;
                        orderedIndex = 1;
                    }
                }

                @Override
                public void enterNode(org.jsoup.nodes.Node node, int depth) {
                    // Text is trimmed per node, so spaces between adjacent text nodes are dropped;
                    // emoji elements are written back as emoji tags for buildEmojiText to turn
                    // into spans.
                    if (node instanceof TextNode) {
                        builder.append(((TextNode) node).text().trim());
                    } else if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("emoji")) {
                        String src = ((org.jsoup.nodes.Element) node).attr("src");
                        builder.append("<emoji src=\"").append(src).append("\">");
                    } else if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("li")) {
                        if (inUnorderedList) {
                            builder.append("\u2022 ");
                        } else {
                            builder.append(orderedIndex + ". ");
                            orderedIndex++;
                        }
                    } else if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("ul")) {
                        inUnorderedList = true;
                    } else if (node instanceof org.jsoup.nodes.Element && ((org.jsoup.nodes.Element) node).tagName().equals("ol")) {
                        inOrderedList = true;
                    } else if (node instanceof Element && ((Element) node).tagName().equals("br")) {
                        builder.append("\n"); // Add a line break for <br>
                    }
                }
            };

            NodeTraversor.traverse(visitor, doc);

            // The trailing newline, such as the one the last li adds, is trimmed before emoji
            // spans are built.
            textView.setText(NoteRequest.buildEmojiText(NoteRequest.trimTrailingNewline(builder.toString())), TextView.BufferType.SPANNABLE);
            // Lines are counted on the text just set, list markers, line breaks and emoji as shown,
            // and cached on the item for the line budget below.
            textLayout =  new StaticLayout(textView.getText(), textPaint,
                    width- paddingWidth, Layout.Alignment.ALIGN_NORMAL,
                    lineSpacingMultiplier, 0f, false);
            item.setLine(textLayout.getLineCount());

            // Checked rows get the checked drawable, strike-through with anti-alias and the faded
            // colour for the current mode; unchecked rows get the light or normal empty box
            // drawable.
            if(item.isChecked()){
                checkView.setBackgroundResource(R.drawable.ic_checkbox10sp);
                textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
                if(darkMode){
                    textView.setTextColor(context.getResources().getColor(R.color.theme_text_white_five));
                }else{
                    textView.setTextColor(context.getResources().getColor(R.color.theme_text_black_five));
                }
            }else{
                if(darkMode){
                    checkView.setBackgroundResource(R.drawable.shape_checklist_unchecked_light);
                }else{
                    checkView.setBackgroundResource(R.drawable.shape_checklist_unchecked);
                }
            }
            // Setting flags to 0 removes a strike-through left from an earlier checked binding of
            // this row.
            if(!item.isChecked()){
                textView.getPaint().setFlags(0);
            }
            int line = item.getLine();
            // When this item would pass the budget it keeps only the lines left: with maxLine 6, 4
            // lines used and an item of 3 lines, k = 3 - (7 - 6) = 2. lines then reaches 7, so the
            // loop ends. Rows that fit keep whatever maxLines they already had.
            if((lines + line)>maxLine){
                int k = line - ((lines + line) - maxLine);
                textView.setMaxLines(k);
            }
            lines+=line;
            itemViews.get(itemIndex).setVisibility(View.VISIBLE);
            itemIndex++;
        }

        // Hides children from index maxLine on; with three attached children and maxLine 2, only
        // the third is hidden.
        for(int i = maxLine;i<getChildCount();i++){
            getChildAt(i).setVisibility(GONE);
        }

        invalidate();

    }
}
