/*
 * Draft record operations: list all, fetch by id, insert, update, and count-returning deletes.
 */
package com.module.imageeffect.util;

import java.util.List;

public interface DraftDao {
    List<DraftBean> getDraftList();

    DraftBean queryById(int id);

    void insert(DraftBean bean);

    void update(DraftBean bean);

    int delete(DraftBean bean);

    int deleteAll(List<DraftBean> beans);

}
