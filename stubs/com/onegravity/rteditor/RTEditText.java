package com.onegravity.rteditor;
public class RTEditText extends android.widget.EditText { public RTEditText(android.content.Context c){super(c);} }
