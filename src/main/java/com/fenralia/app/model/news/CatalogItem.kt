package com.fenralia.app.model.news

/** The catalogue an article is opened from; the module's callers hand on an empty one. */
class CatalogItem
