/*
 * Each entry pairs a view id, an icon drawable and a string resource for one network.
 * createSocialButtons assigns the id to the created button, so clicks can be mapped back to the
 * entry and its link string.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.R

enum class SocialNetwork(val id: Int, val icon: Int, val link: Int) {
  Youku(R.id.youku, R.drawable.social_youku, R.string.social_youku),
  Weibo(R.id.weibo, R.drawable.social_weibo, R.string.social_weibo),
  Jianshu(R.id.jianshu, R.drawable.social_jianshu, R.string.social_jianshu),
  Bilibili(R.id.bilibili, R.drawable.social_bilibili, R.string.social_bilibili),
  LinkedIn(R.id.linkedin, R.drawable.social_linkedin, R.string.social_linkedin),
  Discord(R.id.discord, R.drawable.social_discord, R.string.social_discord),
  Youtube(R.id.youtube, R.drawable.social_youtube, R.string.social_youtube),
  Instagram(R.id.instagram, R.drawable.social_instagram, R.string.social_instagram),
  Pinterest(R.id.pinterest, R.drawable.social_pinterest, R.string.social_pinterest)
}
