/*
 * Holds one cached forum user row of FORUM_DBAUTHOR_ENTITY. ForumDBAuthorEntityDao creates it from
 * cursor data through the seven-argument constructor and reads it back through its getters when
 * saving.
 */
package com.ixvirio.app.database.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Forum user information cached in the user database.
 */
@Entity
public class ForumDBAuthorEntity {
    /**
     * A null id is left unbound on insert so that SQLite assigns it, and the DAO then writes the
     * new value back with setId.
     */
    @Id
    private Long id;
    private String nickname;
    private String avatar;
    /**
     * gender, loverId, level and updateTs are primitives in NOT NULL columns, so an entity from
     * the empty constructor saves them as 0.
     */
    private int gender;
    private int loverId;
    private int level;
    private long updateTs;

    /**
     * The order matches the DAO's column order. nickname and avatar share a type, so a swap here
     * would compile and mix them up.
     */
    public ForumDBAuthorEntity(Long id, String nickname, String avatar, int gender, int loverId, int level, long updateTs) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.gender = gender;
        this.loverId = loverId;
        this.level = level;
        this.updateTs = updateTs;
    }

    public ForumDBAuthorEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return this.gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getLoverId() {
        return this.loverId;
    }

    public void setLoverId(int loverId) {
        this.loverId = loverId;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getUpdateTs() {
        return this.updateTs;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

    @Override
    public String toString() {
        // A null nickname or avatar prints as 'null' inside quotes.
        return "ForumDBAuthorEntity{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", loverId=" + loverId +
                ", level=" + level +
                ", updateTs=" + updateTs +
                '}';
    }
}
