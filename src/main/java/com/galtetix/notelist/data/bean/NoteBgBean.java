package com.galtetix.notelist.data.bean; public class NoteBgBean {}
