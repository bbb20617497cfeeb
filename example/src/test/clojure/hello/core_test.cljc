(ns hello.core-test
  (:require [hello.core :refer [greet]]
            #?(:clj [clojure.test :refer [deftest is]]
               :cljs [cljs.test :refer-macros [deftest is]])))

(deftest greets
  (is (= "Hello, you from Clojure" (greet "you"))))
