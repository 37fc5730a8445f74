package com.example.threelibrary.database.shelf;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/** A book on the shelf (BaseApplication.bookDb), one per book and user: the chapter read last. */
@Table(name = "book")
public class Book {
    /** The book's mId joined with the user's uuid, hashed (as the book screens look it up). */
    @Column(autoGen = false, isId = true, name = "id")
    public String id;
    @Column(name = "chapter")
    public String chapter;
}
