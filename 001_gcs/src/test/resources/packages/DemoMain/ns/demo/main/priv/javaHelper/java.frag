<?xml version="1.0" encoding="UTF-8"?>
<Values version="2.0">
  <value name="name">javaHelper</value>
  <value name="encodeutf8">true</value>
  <value name="body">SURhdGEgaW5wdXQgPSBJRGF0YUZhY3RvcnkuY3JlYXRlKCk7CgovLyB2YWxpZGF0ZSB0aGUgb3JkZXIgZmlyc3QKU2VydmljZS5kb0ludm9rZSgiZGVtby5tYWluLnByaXYiLCAidmFsaWRhdGUiLCBpbnB1dCk7ClNlcnZpY2UuZG9JbnZva2UoImRlbW8ubWFpbi5wcml2IiwgIm5vdGhlcmUiLCBpbnB1dCk7ClNlcnZpY2UuZG9JbnZva2UoZm9sZGVyLCBzZXJ2aWNlLCBpbnB1dCk7Cg==</value>
</Values>
