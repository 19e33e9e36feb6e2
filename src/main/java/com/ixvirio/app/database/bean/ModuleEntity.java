/*
 * Holds one row of the MODULE_ENTITY table as a plain mutable object, which ModuleEntityDao builds
 * from cursor rows and binds into SQL statements. A null id marks an object that has not been
 * inserted yet; the DAO fills the id in with the SQLite row id after an insert. Each field maps to
 * one column, and isShow is stored in the table as the integer 0 or 1.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A home module (icon, name, order, shown or not) kept in the user database.
 */
@Entity
public class ModuleEntity {
    /**
     * Boxed so that null can mean "not stored yet"; the DAO leaves the primary key unbound in that
     * case, so SQLite picks the key.
     */
    @Id
    private Long id;
    private int moduleId;
    private String name;
    private String icon;
    private String url;
    private int sort;
    private boolean isShow;

    /**
     * The parameter order matches the order in which ModuleEntityDao.readEntity reads the columns,
     * so reordering the parameters needs the same change there.
     */
    public ModuleEntity(Long id, int moduleId, String name, String icon, String url, int sort, boolean isShow) {
        this.id = id;
        this.moduleId = moduleId;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.sort = sort;
        this.isShow = isShow;
    }

    public ModuleEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null name prints as name='null'.
        return "ModuleEntity{" +
                "id=" + id +
                ", moduleId=" + moduleId +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", sort=" + sort +
                ", isShow=" + isShow +
                '}';
    }
}
