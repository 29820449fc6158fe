package com.calvotro.classtable.data.entity;

import com.google.gson.annotations.Expose;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The content of a backup file (as Gson JSON): when it was made, the format version, the device
 * and every class table (with its courses, classes and times) and exam.
 */
public final class BackUp {
    @Expose
    private final long mTimeStamp;
    @Expose
    private final int mVersion;
    @Expose
    private final String mDevice;
    @Expose
    private final List<ClassTable> classTables;
    @Expose
    private final List<Exam> exams;

    public BackUp(long mTimeStamp, int mVersion, String mDevice, List<ClassTable> classTables, List<Exam> exams) {
        this.mTimeStamp = mTimeStamp;
        this.mVersion = mVersion;
        this.mDevice = mDevice;
        this.classTables = classTables;
        this.exams = exams;
    }

    /**
     * Kotlin's default-arguments constructor: bit 0 of mask takes the current time, bit 1 version
     * 1, bit 2 no device name.
     */
    public BackUp(long mTimeStamp, int mVersion, String mDevice, List<ClassTable> classTables, List<Exam> exams,
                  int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? System.currentTimeMillis() : mTimeStamp,
                (mask & 2) != 0 ? 1 : mVersion,
                (mask & 4) != 0 ? null : mDevice,
                classTables,
                exams);
    }

    public final List<ClassTable> getClassTables() {
        return this.classTables;
    }

    public final List<Exam> getExams() {
        return this.exams;
    }
}
