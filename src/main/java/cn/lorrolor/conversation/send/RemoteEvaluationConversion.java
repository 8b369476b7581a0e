package cn.lorrolor.conversation.send;

// SKELETON
public class RemoteEvaluationConversion {
}
