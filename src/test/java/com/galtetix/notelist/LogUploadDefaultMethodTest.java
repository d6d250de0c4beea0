package com.galtetix.notelist;

/** The same with no updMeth, the code's default method 1000 (the Moss client); a class of its own, as the uploader picks its method once a process. */
public class LogUploadDefaultMethodTest extends LogUploadTest {

    @Override
    String method() {
        return "";
    }
}
