package com.ixvirio.app.domain.model.store;
public class StickerItemData { long id; long stickerId; int rank; String url;
 public long getId(){return id;} public long getStickerId(){return stickerId;} public int getRank(){return rank;} public String getUrl(){return url;} }
