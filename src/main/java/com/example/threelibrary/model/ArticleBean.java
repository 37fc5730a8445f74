package com.example.threelibrary.model;

/**
 * Answer of an article request.
 */
public class ArticleBean extends BaseBean {
}
