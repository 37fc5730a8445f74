/*
 * Breaks text into clauses at Chinese and English punctuation or whitespace, then joins short
 * neighbours under a length limit. splitSentence cuts on SEPARATOR_REGEX and puts each separator
 * back onto the piece in front of it, and limitNumber takes that array and builds the final list.
 * main runs both steps on a sample sentence and prints every stage.
 */
package com.example.threelibrary.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 拆分长句子成短句子，只能处理无标签的文字，
 *  对于有html标签[如：<hl>这是一段文字<hl>,文字中有其它分隔符符号...],
 *  逻辑上拆分时没有做特殊处理
 */
public class BreakUpSentence {
  // 定义句子最大允许的字数
  private static final  Integer SIZE  = 10 ;

  // 以下符号为分割符  默认利用split拆分后可以按照以下规则分割可自行添加添加的在正则中  例如 "[符号1,符号2]"
  private static final String SEPARATOR_REGEX = "[,.?!，。？！、\\s]" ;

  public static void main(String[] args) {
    // 模拟测试数据 包含中文、英文分割符
    String str = "很抱歉打扰到您了，祝您生活愉快，再见。" ;
    System.out.println("原句子：" + str );

    // 按分割符拆分句子，每段保留其分割符
    String[] words  =  splitSentence(str) ;
    System.out.println("\n拆分后的句子：" );
    Arrays.stream(words).forEach(System.out::println);
    System.out.println("\n正在处理每个句子允许的字数是"+SIZE+"以内中.....");

    // 调用限制每个句子字数的方法
    List<String> last = limitNumber(words);

    System.out.println("\n最终处理完后的数据是： " );
    last.stream().forEach(i -> System.out.println("word = " + i + "----------->length = " + i.length() ));

  }


  // 以下方法使用正则表达式  [pattern]  进行拆分句子、匹配每个符号元素 [matcher]

  /** 分割句子 **/
  public static String[] splitSentence(String str){
    // 利用正则表达式进行拆分句子 设置分割符
    Pattern pattern = Pattern.compile(SEPARATOR_REGEX) ;
    // A second matcher over the same text finds the separators in order, so the i-th match is
    // appended to the i-th piece; this lines up when each piece is followed by exactly one
    // separator.
    Matcher m = pattern.matcher(str);
    // 利用正则表达式拆分句子  这里自动去掉分割符 后面在加回去
    String[] words  =  pattern.split(str);
    // 加回分割符
    if(words.length>0){
      for(int i = 0 ; i < words.length ; i++){
        if(m.find()){
          words[i] = words[i]+m.group();
        }
      }
    }
    return words;
  }

  /** 设置句子允许字数 -->逻辑主方法 **/
  // 因为是从前往后拼接比对长度，所以这里利用数组便于索引操作的特性，进行遍历比对
  public static List limitNumber(String[] str){

    // 存放规定字数后的句子
    List<String> last  =  new ArrayList<>() ;

    // Each piece shorter than 10 is joined with only the next one, and only if their total is at
    // most 10, and then that next piece is skipped. The merged result is never joined with a third
    // piece. For the sample, pieces of length 9, 7 and 3 give the 9-character piece alone, because
    // 9+7 is over 10, and then 7+3=10 merged into one.
    for (int i = 0 ,j = str.length ; i < j ; i++ ) {
      // 当前子句
      String word  =  str[i];
      int currentLen = word.length();
      System.out.println("word = " + str[i] + "-------------->length = " + currentLen );
      // 如果当前句子字数超过要求则直接加入，否则继续往后收集，and&&下一句子是否过长
      if(currentLen >= SIZE){
        last.add(word);
      }else{
        int nextIndex = i + 1;
        // The last piece has nothing after it to join, so it is added as it is.
        if(nextIndex >= j ){
          last.add(word);
          break;
        }
        String oneStr = str[nextIndex];
        // 下一句子允许加入
        if((currentLen+oneStr.length()) <= 10 ){
          last.add(word+oneStr);
          // 一旦合并向后找一句 则直接跳过
          i = nextIndex;
        }else{
          last.add(word);
        }
      }
    }

    return last ;
  }
}
