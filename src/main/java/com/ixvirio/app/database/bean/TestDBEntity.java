/*
 * Holds one row of the TEST_DBENTITY table, read and written by TestDBEntityDao.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Test entity of the database check in the news screen.
 */
@Entity
public class TestDBEntity {
    /**
     * Null until the first insert; the DAO then sets it to the row id that SQLite assigned.
     */
    @Id
    private Long id;
    private String title;
    private String mes;

    /**
     * Argument order matches cursor columns 0, 1 and 2 as TestDBEntityDao.readEntity reads them.
     */
    public TestDBEntity(Long id, String title, String mes) {
        this.id = id;
        this.title = title;
        this.mes = mes;
    }

    public TestDBEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMes() {
        return this.mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    @Override
    public String toString() {
        // A null title or mes prints as 'null' inside the quotes.
        return "TestDBEntity{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", mes='" + mes + '\'' +
                '}';
    }
}
