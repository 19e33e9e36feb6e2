package com.ixvirio.app.presentation.store.model;
public class StickerItemModel { long id; long stickerId; int rank; String url;
 public void setId(long v){id=v;} public void setStickerId(long v){stickerId=v;} public void setRank(int v){rank=v;} public void setUrl(String v){url=v;} public String getUrl(){return url;} public long getId(){return id;} }
