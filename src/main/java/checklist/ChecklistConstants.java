package checklist;

/**
 * Constants of the check list view.
 */
public interface ChecklistConstants {



    /**
	 * 用户看到.
	 */
	String CHECKED_MARK = "&#x2713; ";

	/** The unchecked mark. */
	String UNCHECKED_MARK = "&EmptySmallSquare; ";

	/** The checklist view name. */
	String CHECKLIST_VIEW_NAME = "CheckListView";

	int DELAY_MS = 350;
	// steps for auto-scrolling list during drag
	int STEP = 5;
	/**
	 * 列表滚动在上下100像素范围.
	 */
	int SCROLL_THRESHOLD = 100;


	boolean OPTION_DEFAULT_OFF = false;




	String EDIT_TAG = "checklistview_edittext";
	/**
	 * Auto-scroll on drag location and exit applies only to the view carrying this tag.
	 */
	String LIST_TAG = "checklistview_list";

	/**
	 * Both the dragged view and the entered view need this tag for a reorder.
	 */
	String ITEM_BACKUP_TAG = "checklistview_item_bak";

	int ITEM_PADDING = 25;
	int MARGIN = 10;
	boolean SECOND_OPTION_DEFAULT_OFF = false;
	boolean OPTION_DEFAULT_ON = true;
	boolean SECOND_OPTION_DEFAULT_ON = true;
	boolean THIRD_OPTION_DEFAULT_OFF = false;
	boolean THIRD_OPTION_DEFAULT_ON = true;
	/** The line separator. */
	String LINE_SEPARATOR = System.getProperty("line.separator");
	String UNCHECKED_TEXT = "[ ] ";
	String CHECKED_TEXT = "[x] ";
}
