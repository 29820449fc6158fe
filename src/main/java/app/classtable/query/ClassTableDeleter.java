/*
 * Removes the courses of every table whose tableId matches the given id. The matching tables are
 * read into detached copies and the Realm is closed. Each course is then handed to CourseDeleter,
 * which works down through its classes and class times.
 */
package app.classtable.query;

import app.util.AppUtils;

import com.calvotro.classtable.data.entity.ClassTable;
import com.calvotro.classtable.data.entity.Course;

import io.realm.Realm;
import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 删除 ClassTable 时候, 删除 Courses
 */
public final class ClassTableDeleter {

    public static final ClassTableDeleter INSTANCE = new ClassTableDeleter();

    public final void deleteTable(String tableId) {
        ClassTable entity = new ClassTable();
        Realm realm = AppUtils.getRealmInstance(entity);
        Iterable tables;
        // 查询出对应的课表后关闭 realm
        try {
            RealmQuery query = realm.where(entity.getClass());
            query.equalTo("tableId", tableId);
            // copyFromRealm makes unmanaged copies, so the tables and their course lists stay
            // readable after the Realm is closed below.
            tables = realm.copyFromRealm(query.findAll());
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(realm, e);
            }
        }
        CloseableKt.closeFinally(realm, null);

        Collection results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tables, 10));
        Iterator iterator = tables.iterator();
        while (iterator.hasNext()) {
            for (Course course : ((ClassTable) iterator.next()).getCourses()) {
                CourseDeleter.INSTANCE.deleteCourse(course);
            }
            results.add(Unit.INSTANCE);
        }
    }
}
