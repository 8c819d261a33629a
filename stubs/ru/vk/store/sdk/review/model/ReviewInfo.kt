// Stand-in for the RuStore review SDK (ru.vk.store.sdk.review), which no registry serves: the ticket
// for one review flow (the stand-in never issues one).
package ru.vk.store.sdk.review.model

class ReviewInfo internal constructor()
