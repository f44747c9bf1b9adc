package com.meltevo.artmaster;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.meltevo.artmaster.permission.JPUSH_MESSAGE";
    }
}
